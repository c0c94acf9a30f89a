/*
 * Holds the level lists for a maze game and one shared cursor, currentPosition, that marks the
 * current level. initNewWorld clears levelList, refills it from one of five fixed 31-level tables
 * chosen by the current world's id, then restores the saved level from MazePreference. The getters
 * read the LevelParams at that cursor. The navigation methods keep the cursor inside the list, and
 * unlockNext advances it while writing progress back to preferences. The skybox helpers index the
 * flat skyboxes table with the current level's skybox number to load cubemap faces, place the
 * Skybox object and choose a projection matrix.
 */
package dalmelix.maze.d3D.base;

import android.content.Context;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.Skybox;

import java.util.ArrayList;

import vrlabyrinth.maze.vr.R;

public class LevelGeneration {
    /**
     * Created lazily by getInstance. Because the constructor is private, every caller shares this
     * one object, its level list and its cursor.
     */
    static private LevelGeneration instance;
    /**
     * Built only by initNewWorld through one of the world methods. Every index-based method reads
     * this list, so it must be filled before any of them is called.
     */
    ArrayList<LevelParams> levelList = new ArrayList<LevelParams>();

    /**
     * Width of one entry in skyboxes. Entry n starts at n * 9, so entry 6 occupies indices 54 to
     * 62.
     */
    int skyboxStride = 9;
    /**
     * Flat table of nine ints per entry. The first six are the cube face resource ids, in the
     * order setCubemapResId takes them. Slot 6 is tested above zero by getSkyBoxProjection, slot 7
     * is the angle passed to rotateM about the y axis, and slot 8 is scaled by 0.1 for a vertical
     * translate. The world tables use indices 0 to 9 into this table.
     */
    int skyboxes[] = {
            // first
            R.raw.sunny1front,
            R.raw.sunny1left,
            R.raw.sunny1back,
            R.raw.sunny1right,
            R.raw.sunny1up,
            R.raw.sunny1down,
            0,
            180,
            -3,

            R.raw.wispy1front,
            R.raw.wispy1left,
            R.raw.wispy1back,
            R.raw.wispy1right,
            R.raw.wispy1up,
            R.raw.wispy1down,
            0,
            0,
            0,

            R.raw.mossymountains1front,
            R.raw.mossymountains1right,
            R.raw.mossymountains1back,
            R.raw.mossymountains1left,
            R.raw.mossymountains1up,
            R.raw.mossymountains1down,
            0,
            0,
            0,

            R.raw.sunsetmountain1front,
            R.raw.sunsetmountain1right,
            R.raw.sunsetmountain1back,
            R.raw.sunsetmountain1left,
            R.raw.sunsetmountain1up,
            R.raw.sunsetmountain1down,
            0,
            0,
            0,

            R.raw.sunsetmountain1front,
            R.raw.sunsetmountain1right,
            R.raw.sunsetmountain1back,
            R.raw.sunsetmountain1left,
            R.raw.sunsetmountain1up,
            R.raw.sunsetmountain1down,

            0,
            180,
            0,

            // 5
            R.raw.night1front,
            R.raw.night1left,
            R.raw.night1back,
            R.raw.night1right,
            R.raw.night1up,
            R.raw.night1down,
            0,
            180,
            -3,

            R.raw.deepspaceblue1front,
            R.raw.deepspaceblue1left,
            R.raw.deepspaceblue1back,
            R.raw.deepspaceblue1right,
            R.raw.deepspaceblue1up,
            R.raw.deepspaceblue1down,
            2,
            180,
            0,

            R.raw.deepspaceredwp1front,
            R.raw.deepspaceredwp1left,
            R.raw.deepspaceredwp1back,
            R.raw.deepspaceredwp1right,
            R.raw.deepspaceredwp1up,
            R.raw.deepspaceredwp1down,
            0,
            30,
            0,

            R.raw.deepspacewp1front,
            R.raw.deepspacewp1left,
            R.raw.deepspacewp1back,
            R.raw.deepspacewp1right,
            R.raw.deepspacewp1up,
            R.raw.deepspacewp1down,
            2,
            45,
            0,

            R.raw.deepspaceredwp1front,
            R.raw.deepspaceredwp1left,
            R.raw.deepspaceredwp1back,
            R.raw.deepspaceredwp1right,
            R.raw.deepspaceredwp1up,
            R.raw.deepspaceredwp1down,
            0,
            200,
            0,
    };

    /**
     * One level's settings. As an inner class, each instance is created on an enclosing
     * LevelGeneration, which is how getRandomParams builds them. Fields without the public
     * modifier are read through getWidth, getHeight, getAlgorithm and getMainLight.
     */
    public class LevelParams {
        /**
         * Set in the tables only for each world's first level. unlockLevels and unlockNext flip it
         * to true later.
         */
        public boolean unlocked = false;
        /**
         * 0 means tile textures set by the first constructor, 1 means colors set by the second.
         * reloadCurrentSkyboxTexture loads textures only when this is 0.
         */
        public int worldType = 0;

        /**
         * Width and height come straight from the tables. The zig-zag tables use widths of 100 to
         * 400 against heights of 10 to 35.
         */
        int mazeWidth;
        int mazeHeight;

        public float planeTileX;
        public float planeTileY;

        public float uOffset;
        public float vOffset;

        /**
         * Copied unchanged from the tables, where it is 0 or 1, and returned by getMainLight.
         */
        int lightType;

        /**
         * Only the worldType 1 constructor sets planeColor and mazeColor. Tile levels leave both
         * at 0.
         */
        public int planeColor;
        public int mazeColor;

        /**
         * Returned by getAlgorithm. The tables pass 1 or 2.
         */
        int algorithm;

        /**
         * Row index into skyboxes for tile levels. The colored tables put large ints here, which
         * reloadCurrentSkyboxTexture skips because their worldType is 1.
         */
        public int skybox = 0;

        /**
         * planeTile and wallTile each pick a cell in a 4x4 grid of 0.25-wide cells. Values 0..15
         * stay within 0..1.
         */
        public LevelParams(boolean unlocked, int w, int h, int algorithm, int planeTile, int wallTile, int lightType, int skybox) {
            // Marks the level as a tile level, so its colors stay at their default 0.
            this.worldType = 0;

            this.mazeWidth = w;
            this.mazeHeight = h;

            // wallTile chooses the u/v offset. For wallTile = 6: u = (6 % 4) * 0.25 = 0.5 and v =
            // (6 / 4) * 0.25 = 0.25.
            this.uOffset = (wallTile % 4) * 0.25f;
            this.vOffset = (wallTile / 4) * 0.25f;

            this.unlocked = unlocked;
            this.algorithm = algorithm;

            // planeTile chooses the plane tile, shifted by 0.001, which the offsets above do not
            // get. For planeTile = 10: x = 0.5 + 0.001 = 0.501 and y = 0.5 + 0.001 = 0.501.
            this.planeTileX = (planeTile % 4) * 0.25f + 0.001f;
            this.planeTileY = (planeTile / 4) * 0.25f + 0.001f;

            this.lightType = lightType;
            this.skybox = skybox;
        }

        /**
         * Color-level constructor. The wall and floor colors and the skybox value are stored as
         * raw ints.
         */
        public LevelParams(int worldType, boolean unlocked, int mazeWidth, int mazeHeight, int algorithm, int mazeColor, int planeColor, int lightType, int skybox) {
            this.worldType = worldType;
            // Fields are assigned only for worldType 1. For any other value, everything except
            // worldType keeps its default: locked, size 0 and skybox 0.
            if (this.worldType == 1) {
                this.mazeWidth = mazeWidth;
                this.mazeHeight = mazeHeight;
                this.mazeColor = mazeColor;
                this.planeColor = planeColor;
                this.unlocked = unlocked;
                this.algorithm = algorithm;
                this.lightType = lightType;
                this.skybox = skybox;
            }
        }
    }

    /**
     * Index into levelList for the level the getters report. setCurrent, moveLeft and moveRight
     * keep it within the list bounds.
     */
    int currentPosition = 0;

    private LevelGeneration() {

    }

    /**
     * Tile world for id 0. It adds 31 levels, and only the first is unlocked. The arguments are
     * unlocked, width, height, algorithm, planeTile, wallTile, lightType and skybox row.
     */
    public void defaultWorld(){
        levelList.add(new LevelParams(true, 10, 10, 1, 3, 3, 1, 2));
        levelList.add(new LevelParams(false, 11, 11, 2, 6, 4, 1, 3));
        levelList.add(new LevelParams(false, 10, 10, 2, 2, 5, 0, 5));
        levelList.add(new LevelParams(false, 12, 12, 2, 2, 2, 1, 8));
        levelList.add(new LevelParams(false, 12, 12, 2, 0, 0, 1, 0));
        levelList.add(new LevelParams(false, 13, 13, 2, 4, 1, 1, 4));
        levelList.add(new LevelParams(false, 12, 12, 2, 4, 6, 0, 6));
        levelList.add(new LevelParams(false, 20, 20, 1, 2, 0, 1, 9));
        levelList.add(new LevelParams(false, 12, 12, 2, 2, 2, 1, 0));
        levelList.add(new LevelParams(false, 13, 13, 2, 6, 5, 1, 3));
        levelList.add(new LevelParams(false, 14, 14, 2, 4, 3, 1, 6));
        levelList.add(new LevelParams(false, 15, 15, 2, 6, 4, 1, 1));
        levelList.add(new LevelParams(false, 16, 16, 2, 0, 0, 1, 7));
        levelList.add(new LevelParams(false, 17, 17, 2, 5, 6, 1, 5));
        levelList.add(new LevelParams(false, 18, 18, 2, 2, 1, 1, 0));
        levelList.add(new LevelParams(false, 19, 19, 2, 6, 4, 1, 1));
        levelList.add(new LevelParams(false, 20, 20, 2, 3, 0, 1, 2));
        levelList.add(new LevelParams(false, 21, 21, 2, 6, 4, 1, 4));
        levelList.add(new LevelParams(false, 22, 22, 2, 3, 3, 1, 6));
        levelList.add(new LevelParams(false, 23, 23, 2, 6, 1, 1, 6));
        levelList.add(new LevelParams(false, 24, 24, 2, 6, 2, 1, 8));
        levelList.add(new LevelParams(false, 12, 12, 2, 2, 6, 0, 8));
        levelList.add(new LevelParams(false, 13, 13, 2, 2, 5, 0, 9));
        levelList.add(new LevelParams(false, 14, 14, 2, 6, 0, 0, 6));
        levelList.add(new LevelParams(false, 15, 15, 2, 3, 1, 0, 5));
        levelList.add(new LevelParams(false, 16, 16, 2, 3, 3, 0, 6));
        levelList.add(new LevelParams(false, 25, 25, 2, 2, 6, 1, 0));
        levelList.add(new LevelParams(false, 25, 25, 2, 2, 5, 1, 1));
        levelList.add(new LevelParams(false, 26, 26, 2, 6, 0, 1, 4));
        levelList.add(new LevelParams(false, 27, 27, 2, 3, 1, 1, 3));
        levelList.add(new LevelParams(false, 28, 28, 2, 3, 3, 1, 2));
    }

    /**
     * Tile world for id 2. It has the same 31-level shape as defaultWorld but uses tile cells 2 to
     * 10 and larger mazes, up to 35 by 35.
     */
    public void classicWorld(){
        levelList.add(new LevelParams(true, 15, 15, 1, 7, 7, 1, 2));
        levelList.add(new LevelParams(false, 12, 12, 2, 9, 9, 1, 3));
        levelList.add(new LevelParams(false, 15, 15, 2, 8, 8, 1, 5));
        levelList.add(new LevelParams(false, 17, 17, 2, 10, 10, 1, 8));
        levelList.add(new LevelParams(false, 18, 18, 2, 7, 5, 1, 0));
        levelList.add(new LevelParams(false, 19, 19, 2, 7, 6, 1, 4));
        levelList.add(new LevelParams(false, 15, 15, 2, 5, 7, 1, 6));
        levelList.add(new LevelParams(false, 20, 20, 2, 9, 5, 1, 9));
        levelList.add(new LevelParams(false, 21, 21, 2, 5, 8, 1, 0));
        levelList.add(new LevelParams(false, 21, 21, 2, 6, 9, 1, 3));
        levelList.add(new LevelParams(false, 22, 22, 2, 7, 10, 1, 6));
        levelList.add(new LevelParams(false, 22, 22, 2, 2, 7, 1, 1));
        levelList.add(new LevelParams(false, 23, 23, 2, 4, 5, 1, 5));
        levelList.add(new LevelParams(false, 23, 23, 2, 9, 7, 1, 7));
        levelList.add(new LevelParams(false, 24, 24, 2, 5, 6, 1, 0));
        levelList.add(new LevelParams(false, 24, 24, 2, 10, 10, 1, 1));
        levelList.add(new LevelParams(false, 25, 25, 2, 2, 9, 1, 2));
        levelList.add(new LevelParams(false, 26, 26, 2, 4, 8, 1, 4));
        levelList.add(new LevelParams(false, 26, 26, 2, 5, 5, 1, 6));
        levelList.add(new LevelParams(false, 27, 27, 2, 7, 6, 1, 6));
        levelList.add(new LevelParams(false, 28, 28, 2, 8, 10, 1, 8));
        levelList.add(new LevelParams(false, 17, 17, 2, 9, 5, 0, 8));
        levelList.add(new LevelParams(false, 18, 18, 2, 10, 7, 0, 9));
        levelList.add(new LevelParams(false, 19, 19, 2, 9, 8, 0, 6));
        levelList.add(new LevelParams(false, 20, 20, 2, 8, 9, 0, 5));
        levelList.add(new LevelParams(false, 21, 21, 2, 7, 6, 0, 6));
        levelList.add(new LevelParams(false, 29, 29, 2, 5, 6, 1, 0));
        levelList.add(new LevelParams(false, 30, 30, 2, 4, 5, 1, 1));
        levelList.add(new LevelParams(false, 31, 31, 2, 2, 10, 1, 4));
        levelList.add(new LevelParams(false, 35, 35, 2, 4, 5, 1, 3));
        levelList.add(new LevelParams(false, 35, 35, 2, 2, 7, 1, 2));
    }

    /**
     * Color world for id 1. It has 31 levels built with worldType 1; the arguments after the
     * algorithm are mazeColor, planeColor, lightType and skybox.
     */
    public void coloredWorld(){
        levelList.add(new LevelParams(1, true, 10, 10, 1, -421351425, 3092479, 1, 73629951));
        levelList.add(new LevelParams(1, false, 11, 11, 2, 1485776895, -135698433, 1, -1446030081));
        levelList.add(new LevelParams(1, false, 12, 12, 2, -1236719873, -1909980929, 1, -5227521));
        levelList.add(new LevelParams(1, false, 13, 13, 2, 1094081023, 554968831, 1, 1701809407));
        levelList.add(new LevelParams(1, false, 14, 14, 2, -221234177, 1205452799, 1, 10607103));
        levelList.add(new LevelParams(1, false, 15, 15, 2, 865717503, 1740168959, 1, -386334721));
        levelList.add(new LevelParams(1, false, 16, 16, 2, -721485569, -452991233, 1, 320081919));
        levelList.add(new LevelParams(1, false, 17, 17, 1, -1465345, -1731422465, 1, -398842369));
        levelList.add(new LevelParams(1, false, 17, 17, 2, 1276851199, 761880831, 1, -270109953));
        levelList.add(new LevelParams(1, false, 18, 18, 2, 448105215, -5428737, 1, -1324289));
        levelList.add(new LevelParams(1, false, 18, 18, 2, -14593537, -8967681, 1, -5428737));
        levelList.add(new LevelParams(1, false, 19, 19, 2, 1499555583, -1447195649, 1, 1228951551));
        levelList.add(new LevelParams(1, false, 19, 19, 2, -2050187265, -924268545, 1, -1528910849));
        levelList.add(new LevelParams(1, false, 20, 20, 2, -10802177, 876166911, 1, -1323164417));
        levelList.add(new LevelParams(1, false, 20, 20, 2, 11187711, -1463872769, 1, -6356737));
        levelList.add(new LevelParams(1, false, 20, 20, 2, -5002241, -390685441, 1, -3491585));
        levelList.add(new LevelParams(1, false, 21, 21, 2, -1754738177, -2107659265, 1, 621169919));
        levelList.add(new LevelParams(1, false, 21, 21, 2, -10092289, -1053097729, 1, 1112428543));
        levelList.add(new LevelParams(1, false, 22, 22, 2, 1891130879, 744369919, 1, 1422978559));
        levelList.add(new LevelParams(1, false, 23, 23, 2, 1069068287, -6382081, 1, 2143793151));
        levelList.add(new LevelParams(1, false, 24, 24, 2, -229485825, -227128833, 1, -222220545));
        levelList.add(new LevelParams(1, false, 24, 24, 2, -272020225, 860708095, 1, -548845057));
        levelList.add(new LevelParams(1, false, 25, 25, 2, 9619455, -206201857, 1, -203056385));
        levelList.add(new LevelParams(1, false, 25, 25, 2, 219952127, 728249087, 1, -1579745025));
        levelList.add(new LevelParams(1, false, 26, 26, 2, -1580370945, -1580370945, 1, 1067090687));
        levelList.add(new LevelParams(1, false, 26, 26, 2, -1, 1417385983, 1, 556482815));
        levelList.add(new LevelParams(1, false, 26, 26, 2, 1335034111, 728249087, 1, -1579745025));
        levelList.add(new LevelParams(1, false, 27, 27, 2, -1194561793, 1264582911, 1, -1006593));
        levelList.add(new LevelParams(1, false, 27, 27, 2, -956302593, 781558783, 1, 1354282239));
        levelList.add(new LevelParams(1, false, 28, 28, 2, 1750891007, 1163688959, 1, -630030593));
        levelList.add(new LevelParams(1, false, 29, 29, 2, -2048018689, 1236838655, 1, -639250945));
    }

    /**
     * Tile world shared by ids 16 and 32. It has 31 long, narrow mazes, for example 100 wide by 19
     * high for the first level.
     */
    public void defaultZigZagWorld(){
        levelList.add(new LevelParams(true, 100, 19, 1,          7, 6, 1, 4));
        levelList.add(new LevelParams(false, 125, 15, 2,          7, 7, 1, 2));
        levelList.add(new LevelParams(false, 150, 16, 2,          9, 9, 1, 3));
        levelList.add(new LevelParams(false, 160, 12, 2,          8, 8, 1, 5));
        levelList.add(new LevelParams(false, 170, 17, 2,          10, 10, 1, 8));
        levelList.add(new LevelParams(false, 180, 18, 2,          7, 5, 1, 0));
        levelList.add(new LevelParams(false, 200, 15, 2,          5, 7, 1, 6));
        levelList.add(new LevelParams(false, 210, 20, 2,          9, 5, 1, 9));
        levelList.add(new LevelParams(false, 220, 21, 2,          5, 8, 1, 0));
        levelList.add(new LevelParams(false, 230, 21, 2,          6, 9, 1, 3));
        levelList.add(new LevelParams(false, 240, 22, 2,          7, 10, 1, 6));
        levelList.add(new LevelParams(false, 250, 22, 2,          2, 7, 1, 1));
        levelList.add(new LevelParams(false, 260, 23, 2,          4, 5, 1, 5));
        levelList.add(new LevelParams(false, 270, 23, 2,          9, 7, 1, 7));
        levelList.add(new LevelParams(false, 280, 24, 2,          5, 6, 1, 0));
        levelList.add(new LevelParams(false, 290, 24, 2,          10, 10, 1, 1));
        levelList.add(new LevelParams(false, 300, 25, 2,          2, 9, 1, 2));
        levelList.add(new LevelParams(false, 300, 26, 2,          4, 8, 1, 4));
        levelList.add(new LevelParams(false, 300, 26, 2,          5, 5, 1, 6));
        levelList.add(new LevelParams(false, 300, 27, 2,          7, 6, 1, 6));
        levelList.add(new LevelParams(false, 300, 28, 2,          8, 10, 1, 8));
        levelList.add(new LevelParams(false, 300, 17, 2,          9, 5, 0, 8));
        levelList.add(new LevelParams(false, 300, 18, 2,          10, 7, 0, 9));
        levelList.add(new LevelParams(false, 300, 19, 2,          9, 8, 0, 6));
        levelList.add(new LevelParams(false, 300, 20, 2,          8, 9, 0, 5));
        levelList.add(new LevelParams(false, 300, 21, 2,          7, 6, 0, 6));
        levelList.add(new LevelParams(false, 400, 29, 2,          5, 6, 1, 0));
        levelList.add(new LevelParams(false, 400, 30, 2,          4, 5, 1, 1));
        levelList.add(new LevelParams(false, 400, 31, 2,          2, 10, 1, 4));
        levelList.add(new LevelParams(false, 400, 35, 2,          4, 5, 1, 3));
        levelList.add(new LevelParams(false, 400, 35, 2,          2, 7, 1, 2));
    }

    /**
     * Color world shared by ids 17 and 33. It uses the same colors as coloredWorld, with the width
     * multiplied by ten, for example 100 by 10 for the first level.
     */
    public void coloredZigZagWorld(){
        levelList.add(new LevelParams(1, true, 100, 10, 2, -421351425, 3092479, 1, 73629951));
        levelList.add(new LevelParams(1, false, 110, 11, 2, 1485776895, -135698433, 1, -1446030081));
        levelList.add(new LevelParams(1, false, 120, 12, 2, -1236719873, -1909980929, 1, -5227521));
        levelList.add(new LevelParams(1, false, 130, 13, 2, 1094081023, 554968831, 1, 1701809407));
        levelList.add(new LevelParams(1, false, 140, 14, 2, -221234177, 1205452799, 1, 10607103));
        levelList.add(new LevelParams(1, false, 150, 15, 2, 865717503, 1740168959, 1, -386334721));
        levelList.add(new LevelParams(1, false, 160, 16, 2, -721485569, -452991233, 1, 320081919));
        levelList.add(new LevelParams(1, false, 170, 17, 1, -1465345, -1731422465, 1, -398842369));
        levelList.add(new LevelParams(1, false, 170, 17, 2, 1276851199, 761880831, 1, -270109953));
        levelList.add(new LevelParams(1, false, 180, 18, 2, 448105215, -5428737, 1, -1324289));
        levelList.add(new LevelParams(1, false, 180, 18, 2, -14593537, -8967681, 1, -5428737));
        levelList.add(new LevelParams(1, false, 190, 19, 2, 1499555583, -1447195649, 1, 1228951551));
        levelList.add(new LevelParams(1, false, 190, 19, 2, -2050187265, -924268545, 1, -1528910849));
        levelList.add(new LevelParams(1, false, 200, 20, 2, -10802177, 876166911, 1, -1323164417));
        levelList.add(new LevelParams(1, false, 200, 20, 2, 11187711, -1463872769, 1, -6356737));
        levelList.add(new LevelParams(1, false, 200, 20, 2, -5002241, -390685441, 1, -3491585));
        levelList.add(new LevelParams(1, false, 210, 21, 2, -1754738177, -2107659265, 1, 621169919));
        levelList.add(new LevelParams(1, false, 210, 21, 2, -10092289, -1053097729, 1, 1112428543));
        levelList.add(new LevelParams(1, false, 220, 22, 2, 1891130879, 744369919, 1, 1422978559));
        levelList.add(new LevelParams(1, false, 230, 23, 2, 1069068287, -6382081, 1, 2143793151));
        levelList.add(new LevelParams(1, false, 240, 24, 2, -229485825, -227128833, 1, -222220545));
        levelList.add(new LevelParams(1, false, 240, 24, 2, -272020225, 860708095, 1, -548845057));
        levelList.add(new LevelParams(1, false, 250, 25, 2, 9619455, -206201857, 1, -203056385));
        levelList.add(new LevelParams(1, false, 250, 25, 2, 219952127, 728249087, 1, -1579745025));
        levelList.add(new LevelParams(1, false, 260, 26, 2, -1580370945, -1580370945, 1, 1067090687));
        levelList.add(new LevelParams(1, false, 260, 26, 2, -1, 1417385983, 1, 556482815));
        levelList.add(new LevelParams(1, false, 260, 26, 2, 1335034111, 728249087, 1, -1579745025));
        levelList.add(new LevelParams(1, false, 270, 27, 2, -1194561793, 1264582911, 1, -1006593));
        levelList.add(new LevelParams(1, false, 270, 27, 2, -956302593, 781558783, 1, 1354282239));
        levelList.add(new LevelParams(1, false, 280, 28, 2, 1750891007, 1163688959, 1, -630030593));
        levelList.add(new LevelParams(1, false, 290, 29, 2, -2048018689, 1236838655, 1, -639250945));
    }

    /**
     * Rebuilds the level list for the world selected in WorldGeneration, then repositions the
     * cursor. It must run before any getter after the world changes, because the old list is
     * discarded.
     */
    public void initNewWorld(Context context){
        // Clearing first keeps a world switch from appending a second set of 31 levels to the old
        // ones.
        if (levelList.size() > 0){
            levelList.clear();
        }

        // Only ids 0, 1, 2, 16, 17, 32 and 33 fill the list. Any other id leaves it empty.
        switch(WorldGeneration.getInstance().getCurrent().id){
            case 0: defaultWorld();
                break;
            case 1: coloredWorld();
                break;
            case 2: classicWorld();
                break;
            case 16: defaultZigZagWorld();
                break;
            case 17: coloredZigZagWorld();
                break;
            case 32: defaultZigZagWorld();
                break;
            case 33: coloredZigZagWorld();
                break;
        }
        // This runs after the list is filled because setCurrent clamps against levelList.size().
        // For example, a saved level of 40 in a 31-level world becomes 30.
        getInstance().setCurrent(MazePreference.getCurrentLevel(context));

        MazePreference.getUnlockedLevels(context);
    }

    static public LevelGeneration getInstance(){
        if (instance == null){
            instance = new LevelGeneration();
        }

        return instance;
    }

    /**
     * Unlocks every level from index 0 through lvl inclusive. A negative lvl changes nothing, and
     * an lvl at or past the list size makes get throw IndexOutOfBoundsException.
     */
    public void unlockLevels(int lvl){
        for(int i = 0; i <= lvl; i ++){
            levelList.get(i).unlocked = true;
        }
    }

    /**
     * Stops at index 0, so repeated calls at the first level are harmless.
     */
    public void moveLeft(){
        if (currentPosition > 0){
            currentPosition --;
        }
    }

    /**
     * Stops at the last index, size minus 1.
     */
    public void moveRight(){
        if (currentPosition < levelList.size() - 1){
            currentPosition ++;
        }
    }

    /**
     * Clamps into 0 to size minus 1. For example, -2 becomes 0, and 31 in a 31-level list becomes
     * 30. The upper check runs second, so an empty list leaves the cursor at -1.
     */
    public void setCurrent(int lvl){
        currentPosition = lvl;
        if (currentPosition < 0){
            currentPosition = 0;
        }
        if (currentPosition >= levelList.size()){
            currentPosition = levelList.size() - 1;
        }
    }

    /**
     * There is no range check here. This relies on the cursor having been set after the list was
     * filled.
     */
    public LevelParams getCurrent(){
        return levelList.get(currentPosition);
    }

    public int getAlgorithm(){
        return getCurrent().algorithm;
    }

    public int getWidth(){
        return getCurrent().mazeWidth;
    }

    public int getHeight(){
        return getCurrent().mazeHeight;
    }

    /**
     * Tile levels only. It points the texture at the six face ids of the current skybox row, then
     * loads them. Color levels leave the texture as it was.
     */
    public void reloadCurrentSkyboxTexture(Texture texture, Context context){
        if (getCurrent().worldType == 0){
            // For skybox 6, startPos is 54, so the faces are read from indices 54 to 59.
            int startPos = getCurrent().skybox * skyboxStride;
            texture.setCubemapResId(skyboxes[startPos], skyboxes[startPos + 1], skyboxes[startPos + 2], skyboxes[startPos + 3], skyboxes[startPos + 4], skyboxes[startPos + 5]);
            texture.load(context);
        }
    }

    /**
     * Uses slots 7 and 8 of the current row. For row 0, it rotates 180 degrees about the y axis
     * and then translates by 0.1 * -3 = -0.3 on y.
     */
    public void initSkyBoxAfterScale(Skybox skybox){
        int startPos = getCurrent().skybox * skyboxStride;
        skybox.rotateM(skyboxes[startPos + 7], 0, 1, 0);
        skybox.translateM(0, 0.1f * skyboxes[startPos + 8], 0);
    }

    /**
     * Only a positive slot 6 selects the camera's second projection matrix; for example, rows 6
     * and 8 hold 2. Any other value returns null, and the caller must handle that.
     */
    public float[] getSkyBoxProjection(GLESCamera cam){
        int startPos = getCurrent().skybox * skyboxStride;
        return (skyboxes[startPos + 6] > 0) ? cam.getProjectionMatrix2() : null;
    }

    public int getMainLight(){
        return getCurrent().lightType;
    }

    public int getCurrentInt(){
        return currentPosition;
    }

    /**
     * Returns the level offset steps before the cursor, or null past the start. With the cursor at
     * 3, getLeft(2) gives index 1 and getLeft(4) gives null.
     */
    public LevelParams getLeft(int offset){
        int pos = currentPosition - offset;
        if(pos < 0){
            return null;
        }
        return levelList.get(pos);
    }

    /**
     * Returns the level offset steps after the cursor, or null past the end. With the cursor at 30
     * in a 31-level list, getRight(1) is null.
     */
    public LevelParams getRight(int offset){
        int pos = currentPosition + offset;
        if(pos >= levelList.size()){
            return null;
        }

        return levelList.get(pos);
    }

    /**
     * Called after a level is finished. It resyncs the cursor to the saved level, unlocks the next
     * one, moves onto it and saves that as the current level. On the last level, getRight returns
     * null and nothing is saved.
     */
    public void unlockNext(Context context){
        setCurrent(MazePreference.getCurrentLevel(context));

        LevelParams nxt = getRight(1);
        if(nxt != null){
            nxt.unlocked = true;
            moveRight();
            MazePreference.setCurrentLevel(context, getCurrentInt());
            // The unlocked mark is written only when the new index is past the highest one stored,
            // so replaying an early level never lowers saved progress.
            if(MazePreference.getLastUnlockedLevel(context) < getCurrentInt()) {
                MazePreference.saveUnlockedLevels(context, getCurrentInt());
            }
        }
    }

    /**
     * With no next level, it returns true, so the last level never reports a locked successor.
     */
    public boolean isNextUnlocked(Context context){
        LevelParams next = getRight(1);
        if(next != null){
           return next.unlocked;
        }
        return true;
    }

    /**
     * Builds one of five fixed tile levels without adding it to levelList or moving the cursor.
     * The result of randomT(5) is truncated to int; 0 to 3 pick the first four cases, and any
     * other value picks the default.
     */
    public LevelParams getRandomParams() {
        switch ((int)MyMath.randomT(5)) {
            case 0: return new LevelParams(true, 15, 15, 2, 7, 7, 1, 2);
            case 1: return new LevelParams(false, 16, 16, 2, 9, 9, 1, 3);
            case 2: return new LevelParams(false, 18, 18, 2, 3, 5, 1, 0);
            case 3: return new LevelParams(false, 17, 17, 2, 5, 6, 1, 5);
            default: return new LevelParams(false, 19, 19, 2, 7, 6, 1, 4);
        }
    }
}
