/*
 * Builds a screen offering three ways to support the game, each shown as a gem button spread
 * across the screen width with black text labels. The title and subtitle are each drawn twice: a
 * white copy, and a black copy shifted 0.02 lower and 0.01 along negative z. placeMenu always
 * shows the ad-free gem and the headings, and adds the video and standard options only while the
 * stored ad type is not AD_FREE. It then rebinds texture 8; removeMenu rebinds texture 7. Gem
 * selections arrive in onActionsAfter, and each branch ends in backpressed. That returns to
 * returnBack and replaces a stored NONE ad type with STANDARD.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.d3D.base.AdTypes;
import dalmelix.maze.d3D.base.MazeGem;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;

import java.util.ArrayList;

import vrlabyrinth.maze.vr.R;

public class MenuSupportGame extends MenuListener {

    public MenuSupportGame(MenuManager menuManager){
        super(menuManager);
    }

    private MazeGem gembuttonAdFree;
    private MazeGem gembuttonVideo;
    private MazeGem gembuttonStandard;

    /**
     * Menu opened when this screen is left. init resets it to menuStart, so setBackMenu only takes
     * effect if it is called after init.
     */
    private MenuListener returnBack;

    private Font2D supportGame;
    private Font2D supportGameDark;
    private Font2D chooseExactly;
    private Font2D chooseExactlyDark;

    private Font2D adFree;
    private Font2D video30sec;
    private Font2D everyDays;
    private Font2D standard;
    private Font2D advertisement;

    @Override
    public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager) {
        super.init();

        returnBack = menuManager.menuStart;

        MaterialGem materialGem = new MaterialGem(shaderManager);
        materialGem.setLight(menuManager.dirLight);
        // The gem lighting is dimmer than the star's in MenuRate: diffuse-like params 0.5 instead
        // of 1 and light 0.8 instead of 1.
        materialGem.setMaterialParams(0.2f,0.2f,0.2f,0.5f,0.5f,0.5f);
        materialGem.setLightParams(0.8f,0.8f,0.8f,2f);


        gembuttonAdFree = new MazeGem(
                textureLoader.getTexture(6),
                materialGem,
                resourceManager,
                "gembutton");

        gembuttonAdFree.scaleM(0.15f,0.15f,0.15f);
        gembuttonAdFree.setGeometry(1,0.5f,0.1f);
        gembuttonAdFree.setGui(true);
        // Each of the three gems gets its own model index (0, 1 and 2) but otherwise identical
        // setup.
        gembuttonAdFree.setModelByIndex(0,menuManager.textureLoader);


        // Places the gem half its width in from the left screen edge. For example, with
        // glScreenSize[0] = 1.5 and geometry[0] = 1, x = -1.5 + 0.5 = -1.0. The standard gem
        // mirrors this at +1.0, and the video gem sits at x = 0.
        gembuttonAdFree.translateI(-camera.glScreenSize[0]+gembuttonAdFree.geometry[0]*0.5f,
                0.02f,
                0);

        gembuttonVideo = new MazeGem(
                textureLoader.getTexture(6),
                materialGem,
                resourceManager,
                "gembutton");

        gembuttonVideo.scaleM(0.15f,0.15f,0.15f);
        gembuttonVideo.setGeometry(1,0.5f,0.1f);
        gembuttonVideo.setGui(true);
        gembuttonVideo.setModelByIndex(1,menuManager.textureLoader);

        gembuttonVideo.translateI(0,
                0.02f,
                0);

        gembuttonStandard = new MazeGem(
                textureLoader.getTexture(6),
                materialGem,
                resourceManager,
                "gembutton");

        gembuttonStandard.scaleM(0.15f,0.15f,0.15f);
        gembuttonStandard.setGeometry(1,0.5f,0.1f);
        gembuttonStandard.setGui(true);
        gembuttonStandard.setModelByIndex(2, menuManager.textureLoader);

        gembuttonStandard.translateI(
                camera.glScreenSize[0]- gembuttonStandard.geometry[0] *0.5f,
                0.02f,
                0);


        MaterialFont materialFont = new MaterialFont(shaderManager);

        // The final constructor argument differs between each white and dark pair (50/51, 35/36).
        // Every other text item here uses 25.
        supportGame = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                context.getResources().getString(R.string.supportGame),
                50);

        supportGame.setColor(0xffffffff);
        supportGame.translateM(0,0.75f,0);

        supportGameDark = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                context.getResources().getString(R.string.supportGame),
                51);

        supportGameDark.setColor(0xff000000);
        // Offsets the dark copy 0.02 below and 0.01 behind its white twin (0.75 to 0.73).
        supportGameDark.translateM(0,0.73f,-0.01f);

        chooseExactly = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                context.getResources().getString(R.string.chooseExactly),
                35);

        chooseExactly.setColor(0xffffffff);
        chooseExactly.translateM(0,0.5f,0);

        chooseExactlyDark = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                context.getResources().getString(R.string.chooseExactly),
                36);

        chooseExactlyDark.setColor(0xff000000);
        chooseExactlyDark.translateM(0,0.48f,-0.01f);


        // Gem labels are hard-coded strings, unlike the two headings, which come from string
        // resources.
        adFree = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                "AdFree 1,99$",
                25);

        adFree.setColor(0xff000000);
        // Labels take their gem's position and are pushed 0.5 along z. The second-line labels
        // (everyDays, advertisement) go 0.1 lower and 0.6 along z.
        adFree.setPositionI(gembuttonAdFree);
        adFree.translateM(0,-0.05f,0.5f);

        video30sec = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                "Video(30sec)",
                25);

        video30sec.setColor(0xff000000);
        video30sec.setPositionI(gembuttonVideo);
        video30sec.translateM(0,0,0.5f);

        everyDays = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                "every 2days",
                25);

        everyDays.setColor(0xff000000);
        everyDays.setPositionI(gembuttonVideo);
        everyDays.translateM(0,-0.1f,0.6f);

        standard = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                "Standard",
                25);

        standard.setColor(0xff000000);
        standard.setPositionI(gembuttonStandard);
        standard.translateM(0,0,0.5f);

        advertisement = new Font2D(
                textureLoader.getTexture(8),
                materialFont,
                "advertisement",
                25);

        advertisement.setColor(0xff000000);
        advertisement.setPositionI(gembuttonStandard);
        advertisement.translateM(0,-0.1f,0.6f);
    }

    @Override
    public void placeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {

        threeDObjectsTop.add(gembuttonAdFree);
        threeDObjectsTop.add(adFree);
        threeDObjectsTop.add(supportGameDark);
        threeDObjectsTop.add(supportGame);
        threeDObjectsTop.add(chooseExactlyDark);
        threeDObjectsTop.add(chooseExactly);

        // The ad-free gem stays selectable even when the stored type is already AD_FREE.
        GUIObjects.add(gembuttonAdFree);

        // With AD_FREE stored, only the ad-free option and the headings appear; the other two gems
        // and their four labels are skipped.
        if(MazePreference.getAdType(menuManager.context) != AdTypes.AD_FREE){
            threeDObjectsTop.add(gembuttonVideo);
            threeDObjectsTop.add(gembuttonStandard);

            threeDObjectsTop.add(video30sec);
            threeDObjectsTop.add(everyDays);
            threeDObjectsTop.add(standard);
            threeDObjectsTop.add(advertisement);

            GUIObjects.add(gembuttonVideo);
            GUIObjects.add(gembuttonStandard);
        }

        // Texture 8 is the one every Font2D on this screen was built with. It is rebound after the
        // objects are listed.
        menuManager.textureLoader.getTexture(8).reBind();
    }

    @Override
    public void removeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {

        // Removes every object whether or not placeMenu added it. Removing an element that is not
        // in an ArrayList has no effect.
        threeDObjectsTop.remove(gembuttonAdFree);
        threeDObjectsTop.remove(gembuttonVideo);
        threeDObjectsTop.remove(gembuttonStandard);

        threeDObjectsTop.remove(adFree);
        threeDObjectsTop.remove(video30sec);
        threeDObjectsTop.remove(everyDays);
        threeDObjectsTop.remove(standard);
        threeDObjectsTop.remove(advertisement);

        threeDObjectsTop.remove(supportGame);
        threeDObjectsTop.remove(supportGameDark);
        threeDObjectsTop.remove(chooseExactly);
        threeDObjectsTop.remove(chooseExactlyDark);

        GUIObjects.remove(gembuttonAdFree);
        GUIObjects.remove(gembuttonVideo);
        GUIObjects.remove(gembuttonStandard);

        // Leaving rebinds texture 7 rather than 8.
        menuManager.textureLoader.getTexture(7).reBind();
    }

    @Override
    public void onActionsAfter(String actions, GLESObject button) {

        // Buttons are matched by reference; the actions string is not read.
        if(button == gembuttonAdFree){
            ((MazeSceneManager)menuManager.sceneManager).purchaseAdFree();
            // This branch stores no ad type itself, so backpressed applies its NONE-to-STANDARD
            // rule to whatever type is stored once purchaseAdFree returns.
            backpressed();
        }
        else if(button == gembuttonVideo){

            // The ad type is set to VIDEO before the scene manager unlocks ads, and the video
            // timer is recorded before returning.
            MazePreference.setAdType(menuManager.context, AdTypes.VIDEO);
            ((MazeSceneManager)menuManager.sceneManager).adsUnlock();
            MazePreference.setAdVideoTimer(menuManager.context);
            backpressed();
        }
        else if(button == gembuttonStandard){

            MazePreference.setAdType(menuManager.context, AdTypes.STANDARD);
            backpressed();
        }

    }

    @Override
    public void onDrawFrame(float dt) {

    }

    @Override
    public void backpressed() {
        menuManager.placeNewMenu(returnBack);
        // Checked after switching menus. Any exit through backpressed that finds NONE stored
        // leaves STANDARD stored instead.
        if(MazePreference.getAdType(menuManager.context) == AdTypes.NONE){
            MazePreference.setAdType(menuManager.context, AdTypes.STANDARD);
        }
    }

    public void setBackMenu(MenuListener returnBack) {
        this.returnBack = returnBack;
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener){

    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener){

    }
}
