package dalmelix.maze.d3D.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

public class MazePreference {
    private static SharedPreferences sPref = null;

    /**
     * Two days in milliseconds (172,800,000), added to the current time to set the video ad
     * deadline.
     */
    private static final long VIDEO_AD_INTERVAL = TimeUnit.DAYS.toMillis(2);

    /**
     * Возвращает общие настройки приложения
     * @param context текущий контекст
     */
    public static SharedPreferences getInstance(Context context) {
        // Created once. Later calls reuse that instance whatever context they pass, so every key
        // lives in the default preferences file.
        if (sPref == null) {
            sPref = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sPref;
    }

    /**
     * Установить номер текущего шара
     * @param context текущий контекст
     * @param ball номер шара
     */
    public static void setCurrentBall(Context context, int ball) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_CURRENT_BALL", ball);
        editor.commit();
    }

    /**
     * Текущий шар
     * @param context текущий контекст
     * @return вернет номер шара
     */
    public static int getCurrentBall(Context context) {
        SharedPreferences pref = getInstance(context);
        return pref.getInt("KEY_CURRENT_BALL", 0);
    }

    /**
     * Установить текущий уровень
     * @param context текущий контекст
     * @param level текущий уровень
     */
    public static void setCurrentLevel(Context context, int level) {
        // The key depends on the world that is current at call time. World 0 keeps the bare key
        // and world 3 writes "KEY_CURRENT_LEVEL3", so set the world before saving or reading, and
        // keep this scheme in step with getCurrentLevel.
        int world = WorldGeneration.getInstance().getCurrent().id;
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        if (world == 0) {
            editor.putInt("KEY_CURRENT_LEVEL", level);
        } else {
            editor.putInt("KEY_CURRENT_LEVEL" + world, level);
        }

        editor.commit();
    }

    /**
     * Номер текущего уровня
     * @param context текущий контекст
     * @return вернет номер уровня
     */
    public static int getCurrentLevel(Context context) {
        // Same key scheme as setCurrentLevel; a world that was never saved reads level 0.
        int world = WorldGeneration.getInstance().getCurrent().id;
        SharedPreferences pref = getInstance(context);
        if (world == 0) {
            return pref.getInt("KEY_CURRENT_LEVEL", 0);
        } else {
            return pref.getInt("KEY_CURRENT_LEVEL" + world, 0);
        }
    }

    /**
     * Текущий тип управлением
     * @param context текущий контекст
     * @param controll тип управления
     */
    public static void setCurrentControll(Context context, int controll) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_CURRENT_CONTROLL", controll);
        editor.commit();
    }

    /**
     * Текущий тип управления
     * @param context текущий контекст
     * @return вернет тип управление
     */
    public static int getCurrentControll(Context context) {
        SharedPreferences pref = getInstance(context);
        return pref.getInt("KEY_CURRENT_CONTROLL", 0);
    }

    /**
     * Сохранить закулисные данные у шаров
     * @param context текущий контекст
     */
    public static void saveUnlockedBalls(Context context) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as the text of getSavedBallState(). getUnlockedBalls gives the same text back to
        // restoreSavedBallState, so both ends must agree on its format.
        editor.putString("KEY_UNLOCKED_BALL", PlayerGeneration.getInstance().getSavedBallState().toString());
        editor.commit();
    }

    /**
     * Получить закулисные данные шаров
     * @param context текущий контекст
     */
    public static void getUnlockedBalls(Context context) {
        final SharedPreferences pref = MazePreference.getInstance(context);
        // When nothing is saved, restoreSavedBallState gets a one-character string holding char
        // code 1 rather than an empty one.
        final String ballsSaveString = pref.getString("KEY_UNLOCKED_BALL", Character.toString((char) 1));
        PlayerGeneration.getInstance().restoreSavedBallState(ballsSaveString);
    }

    /**
     * Сохранить текущий уровень доступа к уровням
     * @param context текущий контекст
     */
    public static void saveUnlockedLevels(Context context, int levels) {
        // Unlock progress is per world with the same scheme: "KEY_UNLOCKED_LEVELS" for world 0 and
        // "KEY_UNLOCKED_LEVELS2" for world 2. getUnlockedLevels and getLastUnlockedLevel read
        // these same keys.
        int world = WorldGeneration.getInstance().getCurrent().id;
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        if (world == 0) {
            editor.putInt("KEY_UNLOCKED_LEVELS", levels);
        } else {
            editor.putInt("KEY_UNLOCKED_LEVELS" + world, levels);
        }
        editor.commit();
    }

    /**
     * Получить сохраненные данные уровней
     * @param context текущий контекст
     */
    public static void getUnlockedLevels(Context context) {
        // Pushes the stored unlock count into LevelGeneration; when nothing is saved it passes 0.
        int world = WorldGeneration.getInstance().getCurrent().id;
        if (world == 0) {
            LevelGeneration.getInstance().unlockLevels(getInstance(context).getInt("KEY_UNLOCKED_LEVELS", 0));
        } else {
            LevelGeneration.getInstance().unlockLevels(getInstance(context).getInt("KEY_UNLOCKED_LEVELS" + world, 0));
        }
    }

    /**
     * Вернет номер разблокированного уровня
     * @param context текущий контекст
     * @return вернет номер разблокированного уровня
     */
    public static int getLastUnlockedLevel(Context context) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        if (world == 0) {
            return getInstance(context).getInt("KEY_UNLOCKED_LEVELS", 0);
        } else {
            return getInstance(context).getInt("KEY_UNLOCKED_LEVELS" + world, 0);
        }
    }

    /**
     * Вернет true если активити запущено впервые
     * и автоматически переключит на false
     * @param context текущий контекст
     * @return вернет состояние активити
     */
    public static boolean isFirstStart(Context context) {
        // Reading has a side effect. The first call returns true and stores false, and every later
        // call returns false until the preferences are cleared, so call it once per check.
        final SharedPreferences pref = getInstance(context);
        final boolean isFirstStart = pref.getBoolean("KEY_FIRST_START", true);
        if (isFirstStart) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("KEY_FIRST_START", false);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
        return isFirstStart;
    }

    /**
     * включен ли звук
     * @param context контекст
     * @return вернет состояние звука
     */
    public static boolean getMusic(Context context) {
        return getInstance(context).getBoolean("KEY_MUSIC", true);
    }

    /**
     * включить или выключить звук
     * @param context контекст
     * @param music состояние ключа
     */
    public static void setMusic(Context context, boolean music) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("KEY_MUSIC", music);
        editor.commit();
    }

    /**
     * вернет количество бонусных очков
     * @param context контекст
     * @return количество очков
     */
    public static int getBonusScore(Context context) {
        return getInstance(context).getInt("KEY_BONUS_SCORE", 0);
    }

    /**
     * устаналивает бонусные очки
     * @param context контекст
     * @param score бонусные очки
     */
    public static void setBonusScore(Context context, int score) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_BONUS_SCORE", score);
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // calls elsewhere here.
        editor.apply();
    }

    /**
     * Включены ли оповещения о оценке игры
     * @param context контекст
     * @return состояние opt'а
     */
    public static boolean getNeedRate(Context context) {
        return getInstance(context).getBoolean("KEY_NEED_RATE", true);
    }

    /**
     * переключит состояние, необходимо ли всплывающее окно с оценкой
     * @param context текущий контекст
     * @param needRate true - будет всплывать диалоговое окно Rate
     */
    public static void setNeedRate(Context context, boolean needRate) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("KEY_NEED_RATE", needRate);
        editor.commit();
    }

    /**
     * Вернет номер текущего мира World
     * @param context текущий контекст
     * @return Возвращает номер мира World
     */
    public static int getCurrentWorld(Context context) {
        return getInstance(context).getInt("KEY_CURRENT_WORLD", 0);
    }

    /**
     * Заносит ключ, с каким миром будет работа
     * @param context текущий контекст
     * @param world номер мира
     */
    public static void setCurrentWorld(Context context, int world) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_CURRENT_WORLD", world);
        editor.commit();
    }

    /**
     * записывает время прохождения уровня
     * @param context текущий контекст
     * @param time результат времени
     */
    public static void setLevelTimeResult(Context context, float time) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();

        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        // The key holds both world and level, so world 2 level 5 gives "KEY_RESULT_TIME2:5". World
        // 0 also gets its number here, unlike the per-world keys above.
        editor.putFloat("KEY_RESULT_TIME" + world + ":" + level, time);
        editor.apply();
    }

    /**
     * Вернет результат времени в секундах, требуется в world и level
     * @param context текущий контекст
     * @return вернет результат времени в секундах
     */
    public static float getLevelTimeResult(Context context){
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();

        // 0.0f means no time has been saved for this world and level.
        return getInstance(context).getFloat("KEY_RESULT_TIME" + world + ":" + level, 0.0f);
    }

    /**
     * Установка бонусов уровню, требуется World и Level
     * @param context текущий контекст
     * @param gems бонусы для текущего уровня
     */
    public static void setLevelGems(Context context, String gems) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();

        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("KEY_LEVEL_GEMS" + world + ":" + level, gems);
        editor.apply();
    }

    /**
     * Выключает бонус уровня на номере index
     * @param context текущий контекст
     * @param index индекс отключения бонуса
     */
    public static void offLevelGem(Context context, int index) {
        // Index becomes its digit character, so index 1 turns "012" into "0x2". replace changes
        // every match, and an index outside 0..9 gives a non-digit character, which leaves a
        // string of digits and 'x' unchanged.
        setLevelGems(context, getLevelGems(context).replace((char) ((char) index + '0'), 'x'));
    }

    /**
     * Возвращает бонусы уровня, требуется World и Level
     * строка из трех символов, взятый бонус заменяется на x
     * @param context текущий контекст
     * @return вернет строку бонусов, по умолчанию "012"
     */
    public static String getLevelGems(Context context) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();

        // Three characters, one per gem. A taken gem's digit is replaced by 'x', so "0x2" means
        // the middle gem is taken.
        return getInstance(context).getString("KEY_LEVEL_GEMS" + world + ":" + level, "012");
    }

    /**
     * Переключит состояние текушего типа рекламы
     * @param context текущий контекст
     * @param adType тип рекламы
     */
    public static void setAdType(Context context, AdTypes adType) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_AD_TYPE", adType.toInteger());
        editor.apply();
    }

    /**
     * Получит состояние текущего типа рекламы
     * @param context текущий контекст
     * @return вернет тип рекламы
     */
    public static AdTypes getAdType(Context context) {
        // STANDARD is returned when no type was ever stored.
        return AdTypes.adFromInteger(getInstance(context).getInt("KEY_AD_TYPE", AdTypes.STANDARD.toInteger()));
    }

    /**
     * Уменьшение счетчика для просмотра рекламы
     * @param context текущий контекст
     */
    public static void adCounterDec(Context context) {
        // Only the STANDARD type counts down; other types leave the counter untouched.
        switch (getAdType(context)) {
            case STANDARD:
                // Counting starts from the default 5, so the first decrement stores 4. There is no
                // lower bound here, and values below zero are stored as they are.
                final int counter = getAdCounter(context) - 1;
                SharedPreferences pref = getInstance(context);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("KEY_AD_COUNTER", counter);
                editor.apply();
                break;
            default:
                break;
        }
    }

    /**
     * Вернет счетчик для обычной рекламы, по умолчанию 5
     * @param context текущий контекст
     * @return результат счетчика
     */
    public static int getAdCounter(Context context) {
        return getInstance(context).getInt("KEY_AD_COUNTER", 5);
    }

    /**
     * Переустановка счетчика
     * @param context текущий контекст
     * @param counter устанавливаемый счетчик
     */
    public static void setAdCounter(Context context, int counter) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_AD_COUNTER", counter);
        editor.apply();
    }

    /**
     * Проверяет время обнуления счетчика для рекламы, если настало то вернет true
     * @param context текущий контекст
     * @return True - если интервал уже прошел
     */
    public static boolean isAdVideoTimeLeft(Context context) {
        SharedPreferences pref = getInstance(context);
        long timer = pref.getLong("KEY_AD_VIDEO_TIMER", 0);
        // Zero marks an unset timer. The first call starts a two-day deadline and returns false,
        // so the interval never counts as passed on first use.
        if (timer == 0) {
            //сохранить время в preferences
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("KEY_AD_VIDEO_TIMER", System.currentTimeMillis() + VIDEO_AD_INTERVAL);
            editor.apply();
            return false;
        } else {
            // True once the stored deadline is strictly in the past. It stays true until
            // setAdVideoTimer moves the deadline two days ahead again.
            return timer < System.currentTimeMillis(); //если текущее время уже больше времени на которое был выставлен таймер
        }
    }

    /**
     * установка таймера при просмотре видео в рекламе, таймер поставится на 2 дня
     * @param context текущий контекст
     */
    public static void setAdVideoTimer(Context context) {
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("KEY_AD_VIDEO_TIMER", System.currentTimeMillis() + VIDEO_AD_INTERVAL);
        editor.apply();
    }

    /**
     * Сохраняет лучший результат ZigZag'а для текущего уровня
     * @param context текущий контекст
     * @param score результат набранных очков
     */
    public static void setZigZagScore(Context context, int score) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        // No comparison with the stored value happens here; the score is always overwritten.
        editor.putInt("KEY_ZIGZAG_BESTSCORE" + world + ":" + level, score);
        editor.apply();
    }

    /**
     * вернет результат ZigZag'а
     * @param context текущий контекст
     * @return вернет результат набранных очков
     */
    public static int getZigZagScore(Context context) {
        int world = WorldGeneration.getInstance().getCurrent().id;
        int level = LevelGeneration.getInstance().getCurrentInt();

        return getInstance(context).getInt("KEY_ZIGZAG_BESTSCORE" + world + ":" + level, 0);
    }

    /**
     * Переключить текущий режим игры
     * @param context текущий контекст
     * @param gameMode игровой режим
     */
    public static void setGameMode(Context context, GameMode gameMode) {
        int gm;
        // Stored numbers must match getGameMode: MAZE 0, ZIGZAG 1, BALANCE 2. Changing them
        // changes the meaning of modes already saved.
        switch (gameMode) {
            default:
            case MAZE:
                gm = 0;
                break;

            case ZIGZAG:
                gm = 1;
                break;

            case BALANCE:
                gm = 2;
                break;
        }

        // The mode is written before WorldGeneration is notified. apply makes the new value
        // visible to reads right away, so the notification already sees it.
        SharedPreferences pref = getInstance(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_GAME_MODE", gm);
        editor.apply();

        //Оповещаем WorldGeneration о смене режима
        WorldGeneration.gameModeChanged(context);
    }

    /**
     * Текщий игровой режим игры
     * @param context текущий контекст
     * @return вернет игровой режим
     */
    public static GameMode getGameMode(Context context) {
        int gm = getInstance(context).getInt("KEY_GAME_MODE", 0);
        // Any unknown stored number falls back to MAZE, as does a missing value.
        switch (gm) {
            default:
            case 0:
                return GameMode.MAZE;

            case 1:
                return GameMode.ZIGZAG;

            case 2:
                return GameMode.BALANCE;
        }
    }

    public enum GameMode {
        MAZE, ZIGZAG, BALANCE
    }
}
