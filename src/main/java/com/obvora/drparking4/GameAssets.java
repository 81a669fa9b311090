/*
 * Holds the game's textures, sprite regions, meshes, sounds and its single music track as static
 * fields that the rest of the game reads directly. preload cuts the logo atlas and its regions
 * first. load is meant to be called over and over with the value it last returned. Each call runs
 * one small step: GL capability detection, then the UI atlases, meshes and textures, world tiles,
 * sounds and music, ending at 99. reload calls reload on every loaded texture and mesh and resumes
 * music, while reloadOneTexture loads at most one texture flagged pendingLoad per call. dispose
 * clears references, and the play helpers check for null and the saved sound setting.
 */
package com.obvora.drparking4;

import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

import gl.Mesh;
import gl.MeshLoader;
import gl.Texture;
import gl.TextureFont;
import gl.TextureRegion;

/**
 * manage game assets
 */
public class GameAssets {

    /**
     * The four shared atlases are created by load: ui in step 1, background in step 2, menu in
     * step 3 and world in step 4. Each region field below is cut from one of these or from
     * texLogo. A region can only be built after the step that creates its atlas has run, which is
     * why the step order in load matters.
     */
    public static Texture ui;
    public static Texture world;
    public static Texture background;
    public static Texture menu;

    public static TextureRegion g_sprBackground;
    /**
     * Three 34x33 regions from ui placed side by side at x 307, 343 and 379, a 36 px pitch. They
     * are set in step 5.
     */
    public static final TextureRegion[] g_sprAbility = new TextureRegion[3];
    public static TextureRegion g_sprBlack;
    public static TextureRegion g_sprWhiteDot;
    public static TextureRegion g_sprAdBalloon;
    public static TextureRegion g_sprWheel;
    public static TextureRegion g_sprAccel;
    public static TextureRegion g_sprBrake;
    public static TextureRegion g_sprCamera;
    public static TextureRegion g_sprPause;
    public static TextureRegion g_sprGold;
    public static TextureRegion g_sprRuby;
    /**
     * Index 0 is an 800x112 strip and index 1 is a 96x96 cell. Indices 2 to 5 are 22x22 cells in
     * one row at y 900. All come from ui in step 5.
     */
    public static final TextureRegion[] g_sprInterior = new TextureRegion[6];
    public static final TextureRegion[] g_sprCount = new TextureRegion[3];
    /**
     * Index 0 is a tall 69x176 region and index 1 is 50x50. Indices 2 to 9 form a four-column,
     * two-row grid of 22x22 cells. Even indices sit at y 5 and odd ones at y 32, with x stepping
     * by 27 for each pair.
     */
    public static final TextureRegion[] g_sprGear = new TextureRegion[10];

    /**
     * Loaded by preload rather than by load, so sprAppIcons, sprLoadingWhite and sprSUD can be
     * drawn before any load step has run.
     */
    public static Texture texLogo;
    /**
     * Slot 0 is a 302x72 strip. Slots 1 to 24 come from the 72x72 icon grid built in preload, so
     * the array length of 25 is one strip plus 24 icons.
     */
    public static final TextureRegion[] sprAppIcons = new TextureRegion[25];
    public static TextureRegion sprLoadingWhite;
    public static TextureRegion sprSUD;
    public static final TextureRegion[] g_sprLeague = new TextureRegion[3];
    /**
     * The length 237 matches the loop bound in load step 85, which fills every slot from the world
     * atlas.
     */
    public static final TextureRegion[] g_sprWorld = new TextureRegion[237];
    public static TextureRegion g_sprCharacter;
    public static TextureRegion g_sprPolice;


    /**
     * All 50 slots are assigned from the menu atlas in load step 4.
     */
    public static final TextureRegion[] g_sprMenu = new TextureRegion[50];
    public static final TextureRegion[] g_sprStore = new TextureRegion[10];

    public static final TextureRegion[] g_sprOption = new TextureRegion[6];
    public static final TextureRegion[] g_sprUI = new TextureRegion[17];
    public static TextureRegion g_sprGoogle;
    /**
     * Two 53x53 regions from ui, set in step 5.
     */
    public static final TextureRegion[] g_sprStar = new TextureRegion[2];

    /**
     * Four 6x12 regions on the menu atlas, 15 px apart along x at y 62, set in step 4.
     */
    public static final TextureRegion[] g_sprGrid = new TextureRegion[4];

    /**
     * Built on the ui atlas in step 1, directly after ui is created.
     */
    public static TextureFont font;

    /**
     * Each sound stays null until its step between 86 and 97. playSound ignores a null sound, so
     * calls made earlier are silent rather than failing.
     */
    public static Sound soundClick;
    public static Sound soundStart;
    public static Sound soundEngine;
    public static Sound soundCrash;
    public static Sound soundBeep;
    public static Sound soundCoin;
    public static Sound soundClap;
    public static Sound soundHorn;
    public static Sound soundCash;
    public static Sound soundLose;
    public static Sound soundDoor;
    public static Sound soundGear;
    public static Sound soundUpgrade;
    public static Sound soundCount1;
    public static Sound soundCount4;
    public static Sound soundRandom;
    /**
     * Created in step 98. preload sets it to null, and dispose disposes it and then sets it to
     * null. pauseMusic, stopMusic, playMusic and reload all test for null first.
     */
    public static Music music;

    /**
     * Index i here shares a base name with objBuildings[i] and texBuildings[i], for example 2 is
     * cone and 9 is display, with an "_s" suffix on the file. Slots 0 to 4 load in step 7 and
     * slots 5 to 9 in step 8.
     */
    public static final Mesh[] objShadows = new Mesh[10];

    /**
     * Sized by ParkingGame.DEF_MAX_PLAYER_CAR. load fills indices 0 to 14 in steps 27 to 31, three
     * per step. Slot k comes from brakeKK.obj, numbered the same way as objCars[k].
     */
    public static final Mesh[] objBrakes = new Mesh[ParkingGame.DEF_MAX_PLAYER_CAR];

    /**
     * Same sizing and numbering as objBrakes. reverseKK.obj fills slot k, three per step, in steps
     * 32 to 36.
     */
    public static final Mesh[] objReverses = new Mesh[ParkingGame.DEF_MAX_PLAYER_CAR];

    /**
     * Filled in steps 9 to 15. Mesh and texture indices do not pair by position. For example, the
     * ground mesh is objEnvis[1] but ground.jpg is texEnvis[12], and texEnvis[8] and [9] hold the
     * brake and reverse light images.
     */
    public static final Mesh[] objEnvis = new Mesh[12];
    public static final Texture[] texEnvis = new Texture[14];

    /**
     * Indices 0 to 9 of objBuildings and texBuildings share a base name. texBuildings[10] and [11]
     * are the extra display01 and display02 images, which is why that array holds two more entries
     * than the mesh array.
     */
    public static final Mesh[] objBuildings = new Mesh[10];
    public static final Texture[] texBuildings = new Texture[12];

    /**
     * One mesh per step from 37 to 51. Each car has two textures: car k uses texCars[2k] and
     * texCars[2k+1], loaded from carKK0.jpg and carKK1.jpg. For example, car 7 maps to texCars[14]
     * from car070.jpg and texCars[15] from car071.jpg.
     */
    public static final Mesh[] objCars = new Mesh[ParkingGame.DEF_MAX_PLAYER_CAR];
    public static final Texture[] texCars = new Texture[30];

    /**
     * Mesh and texture indices pair one to one with the same ecarNN file number. Meshes load in
     * steps 71 to 77 and textures in steps 78 to 84.
     */
    public static final Mesh[] objECars = new Mesh[7];
    public static final Texture[] texECars = new Texture[7];

    /**
     * Null-safe. It does not look at the saved music setting.
     */
    public static void pauseMusic(Music mus) {
        if (mus != null) mus.pause();
    }

    public static void stopMusic(Music mus) {
        if (mus != null) mus.stop();
    }

    /**
     * Unlike reload and load step 98, this does not check GameActivity.mSaveGame.musicDisabled.
     * Callers that need to honour that setting must check it themselves.
     */
    public static void playMusic(Music mus) {
        if (mus != null) {
            mus.play();
        }
    }

    /**
     * Plays at full volume, 1.0. GameActivity.mSaveGame is read before the null check on snd, so
     * it must already be set when any sound is played.
     */
    public static void playSound(Sound snd) {
        if (!GameActivity.mSaveGame.soundDisabled) {
            if (snd != null) {
                snd.play(1.0f);
            }
        }
    }

    /**
     * Same guards as the one-argument form, with the volume passed unchanged to Sound.play.
     */
    public static void playSound(Sound snd, float volume) {
        if (!GameActivity.mSaveGame.soundDisabled) {
            if (snd != null) {
                snd.play(volume);
            }
        }
    }

    /**
     * Clears the atlas, texture and mesh references so reload and reloadOneTexture skip them
     * afterwards. Only music has dispose called on it. Sprite regions, sprAppIcons, the font and
     * the sound fields keep their values. A later reload needs preload and the load steps to run
     * again to refill the cleared slots.
     */
    public static void dispose() {
        int i;
        ui = null;
        world = null;
        texLogo = null;

        background = null;
        menu = null;
        for (i = 0; i < texEnvis.length; i++) if (texEnvis[i] != null) texEnvis[i] = null;
        for (i = 0; i < texBuildings.length; i++) if (texBuildings[i] != null) texBuildings[i] = null;
        for (i = 0; i < texCars.length; i++) if (texCars[i] != null) texCars[i] = null;
        for (i = 0; i < texECars.length; i++) if (texECars[i] != null) texECars[i] = null;

        for (i = 0; i < objBrakes.length; i++) if (objBrakes[i] != null) objBrakes[i] = null;
        for (i = 0; i < objReverses.length; i++) if (objReverses[i] != null) objReverses[i] = null;
        for (i = 0; i < objCars.length; i++) if (objCars[i] != null) objCars[i] = null;
        for (i = 0; i < objBuildings.length; i++) if (objBuildings[i] != null) objBuildings[i] = null;
        for (i = 0; i < objECars.length; i++) if (objECars[i] != null) objECars[i] = null;
        for (i = 0; i < objEnvis.length; i++) if (objEnvis[i] != null) objEnvis[i] = null;
        for (i = 0; i < objShadows.length; i++) if(objShadows[i] != null) objShadows[i] = null;

        // Disposing and then nulling music means later reload, play or pause calls skip it instead
        // of touching a released track.
        if (music != null) {
            music.dispose();
            music = null;
        }
    }

    /**
     * Works apart from load so the logo regions exist before the step sequence begins. Clearing
     * music here means reload and the music helpers do nothing until load step 98 creates a new
     * track.
     */
    public static void preload(GLGame game) {
        music = null;
        texLogo = new Texture(game, "logo.png");

        // A 2x2 region inside the logo atlas.
        sprLoadingWhite = new TextureRegion(texLogo, 307.0f, 937.0f, 2.0f, 2.0f);
        sprSUD = new TextureRegion(texLogo, 12.0f, 775.0f, 286.0f, 170.0f);
        sprAppIcons[0] = new TextureRegion(texLogo, 10.0f, 950.0f, 302.0f, 72.0f);
        // The 24 icons sit in a grid of 13 columns on a 78 px pitch, with 72 px icons and a 6 px
        // gap. For example, i = 13 gives column 0, row 1, so sprAppIcons[14] starts at x 6, y 84.
        // i = 23 gives column 10, row 1, starting at x 786, y 84.
        for (int i = 0; i < 24; i++) {
            sprAppIcons[i + 1] = new TextureRegion(texLogo, 6.0f + (i % 13) * 78, 6.0f + (i / 13) * 78, 72.0f, 72.0f);
        }
    }

    /**
     * Loads the first texture found with pendingLoad set, then returns, so each call loads at most
     * one texture. The search order is ui, menu, background, world, texLogo, then the texEnvis,
     * texBuildings and texECars arrays. A caller that wants everything loaded has to keep calling
     * until no flag remains.
     */
    public static void reloadOneTexture() {
        if (ui != null && ui.pendingLoad) {
            ui.load();
            return;
        }
        if (menu != null && menu.pendingLoad) {
            menu.load();
            return;
        }
        if (background != null && background.pendingLoad) {
            background.load();
            return;
        }
        if (world != null && world.pendingLoad) {
            world.load();
            return;
        }
        if (texLogo != null && texLogo.pendingLoad) {
            texLogo.load();
            return;
        }
        // Each array is scanned from index 0 and null slots are skipped. texCars and the meshes
        // are not scanned by this method.
        int i;
        for (i = 0; i < texEnvis.length; i++) {
            if (texEnvis[i] != null && texEnvis[i].pendingLoad) {
                texEnvis[i].load();
                return;
            }
        }
        for (i = 0; i < texBuildings.length; i++) {
            if (texBuildings[i] != null && texBuildings[i].pendingLoad) {
                texBuildings[i].load();
                return;
            }
        }
        for (i = 0; i < texECars.length; i++) {
            if (texECars[i] != null && texECars[i].pendingLoad) {
                texECars[i].load();
                return;
            }
        }
    }

    /**
     * Calls reload on every non-null atlas and texture, then on every non-null mesh. Null slots
     * from a partial load or after dispose are skipped, so it can run at any point in the load
     * sequence.
     */
    public static void reload() {
        int i;
        if (ui != null) ui.reload();
        if (world != null) world.reload();
        if (background != null) background.reload();
        if (menu != null) menu.reload();
        if (texLogo != null) texLogo.reload();
        for (i = 0; i < texEnvis.length; i++) if (texEnvis[i] != null) texEnvis[i].reload();
        for (i = 0; i < texBuildings.length; i++) if (texBuildings[i] != null) texBuildings[i].reload();
        for (i = 0; i < texCars.length; i++) if (texCars[i] != null) texCars[i].reload();
        for (i = 0; i < texECars.length; i++) if (texECars[i] != null) texECars[i].reload();
        for (i = 0; i < objBrakes.length; i++) if (objBrakes[i] != null) objBrakes[i].reload();
        for (i = 0; i < objReverses.length; i++) if (objReverses[i] != null) objReverses[i].reload();
        for (i = 0; i < objCars.length; i++) if (objCars[i] != null) objCars[i].reload();
        for (i = 0; i < objBuildings.length; i++) if (objBuildings[i] != null) objBuildings[i].reload();
        for (i = 0; i < objECars.length; i++) if (objECars[i] != null) objECars[i].reload();
        for (i = 0; i < objEnvis.length; i++) if (objEnvis[i] != null) objEnvis[i].reload();
        for (i = 0; i < objShadows.length; i++) if(objShadows[i] != null) objShadows[i].reload();

        // Starts the track again unless music is disabled in the save data. The call is made
        // whether or not the track was playing before.
        if (music != null && !GameActivity.mSaveGame.musicDisabled) {
            music.play();
        }
    }

    /**
     * Runs the single step named by index and returns the index of the next step, which is always
     * index + 1 up to 98. Steps 98 and above, and any negative index, return 99, and only step 98
     * does work among them. The steps must run in ascending order, because later steps cut regions
     * from atlases created in earlier ones. For example, step 4 uses menu from step 3, and step 85
     * uses world from step 4.
     */
    public static int load(GLGame game, int index) {
        int i;
        if (index == 0) {
            // Padding the extension list with spaces means the last extension is also followed by
            // a space. The "vertex_buffer_object " search below can then match a name at the end
            // of the list.
            String glExtensions = " " + game.getGLGraphics().getGL().glGetString(GL10.GL_EXTENSIONS) + " ";
            String glVersion = game.getGLGraphics().getGL().glGetString(GL10.GL_VERSION);
            String glRenderer = game.getGLGraphics().getGL().glGetString(GL10.GL_RENDERER);

            // Vertex buffers are turned off when the renderer string contains PixelFlinger.
            // Otherwise they are on unless the version string contains " 1.0" without a
            // vertex_buffer_object extension. For example, version "OpenGL ES-CM 1.0" with no such
            // extension gives false, while "OpenGL ES-CM 1.1" gives true.
            game.getGLGraphics().useVertexBuffers = !glRenderer.contains("PixelFlinger") &&
                    (!glVersion.contains(" 1.0") ||
                            glExtensions.contains("vertex_buffer_object "));
            return 1;
        }
        if(index == 1) {
            ui = new Texture(game, "ui.png");
            // The font depends on ui, so it is built in the same step directly after the atlas.
            font = new TextureFont(ui);
            return 2;
        }
        if (index == 2) {
            background = new Texture(game, "background.png");
            // Three regions on the background atlas: an 800x636 area, plus two regions of about
            // 310 to 370 px square below it starting near y 664.
            g_sprBackground = new TextureRegion(background, 5.0f, 6.0f, 800.0f, 636.0f);
            g_sprPolice = new TextureRegion(background, 315.0f, 664.0f, 369.0f, 358.0f);
            g_sprCharacter = new TextureRegion(background, 3.0f, 675.0f, 309.0f, 347.0f);
            return 3;
        }
        if (index == 3) {
            menu = new Texture(game, "menu.png");
            return 4;
        }
        if (index == 4) {
            // world is only created here; its regions are cut later, in step 85. The regions
            // assigned in the rest of this step all come from menu, which step 3 created.
            world = new Texture(game, "world.png");
            g_sprGrid[0] = new TextureRegion(menu, 199.0f, 62.0f, 6.0f, 12.0f);
            g_sprGrid[1] = new TextureRegion(menu, 214.0f, 62.0f, 6.0f, 12.0f);
            g_sprGrid[2] = new TextureRegion(menu, 229.0f, 62.0f, 6.0f, 12.0f);
            g_sprGrid[3] = new TextureRegion(menu, 244.0f, 62.0f, 6.0f, 12.0f);

            g_sprLeague[0] = new TextureRegion(menu, 665.0f, 823.0f, 50.0f, 52.0f);
            g_sprLeague[1] = new TextureRegion(menu, 717.0f, 823.0f, 50.0f, 52.0f);
            g_sprLeague[2] = new TextureRegion(menu, 769.0f, 823.0f, 50.0f, 52.0f);

            // Fills all 50 g_sprMenu slots. Slots 15 to 21 are a row of 104x82 cells at y 89, 106
            // px apart, with slot 21 two px wider. Slots 41 to 43 are three 177x60 cells at y 894.
            g_sprMenu[0] = new TextureRegion(menu, 5.0f, 707.0f, 267.0f, 90.0f);
            g_sprMenu[1] = new TextureRegion(menu, 275.0f, 707.0f, 267.0f, 90.0f);
            g_sprMenu[2] = new TextureRegion(menu, 310.0f, 1.0f, 199.0f, 46.0f);
            g_sprMenu[3] = new TextureRegion(menu, 514.0f, 1.0f, 199.0f, 46.0f);
            g_sprMenu[4] = new TextureRegion(menu, 5.0f, 5.0f, 55.0f, 55.0f);
            g_sprMenu[5] = new TextureRegion(menu, 65.0f, 5.0f, 55.0f, 55.0f);
            g_sprMenu[6] = new TextureRegion(menu, 337.0f, 433.0f, 220.0f, 55.0f);
            g_sprMenu[7] = new TextureRegion(menu, 163.0f, 62.0f, 14.0f, 14.0f);
            g_sprMenu[8] = new TextureRegion(menu, 179.0f, 62.0f, 14.0f, 14.0f);
            g_sprMenu[9] = new TextureRegion(menu, 5.0f, 384.0f, 326.0f, 102.0f);
            g_sprMenu[10] = new TextureRegion(menu, 841.0f, 386.0f, 46.0f, 73.0f);
            g_sprMenu[11] = new TextureRegion(menu, 888.0f, 386.0f, 46.0f, 73.0f);
            g_sprMenu[12] = new TextureRegion(menu, 718.0f, 1.0f, 44.0f, 46.0f);
            g_sprMenu[13] = new TextureRegion(menu, 125.0f, 5.0f, 44.0f, 44.0f);
            g_sprMenu[14] = new TextureRegion(menu, 174.0f, 5.0f, 44.0f, 44.0f);
            g_sprMenu[15] = new TextureRegion(menu, 2.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[16] = new TextureRegion(menu, 108.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[17] = new TextureRegion(menu, 214.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[18] = new TextureRegion(menu, 320.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[19] = new TextureRegion(menu, 426.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[20] = new TextureRegion(menu, 532.0f, 89.0f, 104.0f, 82.0f);
            g_sprMenu[21] = new TextureRegion(menu, 637.0f, 89.0f, 106.0f, 82.0f);
            g_sprMenu[22] = new TextureRegion(menu, 831.0f, 930.0f, 94.0f, 94.0f);
            g_sprMenu[23] = new TextureRegion(menu, 928.0f, 930.0f, 94.0f, 94.0f);
            g_sprMenu[24] = new TextureRegion(menu, 767.0f, 1.0f, 70.0f, 70.0f);
            g_sprMenu[25] = new TextureRegion(menu, 842.0f, 1.0f, 70.0f, 70.0f);
            g_sprMenu[26] = new TextureRegion(menu, 807.0f, 173.0f, 193.0f, 201.0f);
            g_sprMenu[27] = new TextureRegion(menu, 3.0f, 918.0f, 154.0f, 102.0f);
            g_sprMenu[28] = new TextureRegion(menu, 5.0f, 800.0f, 163.0f, 14.0f);
            g_sprMenu[29] = new TextureRegion(menu, 831.0f, 860.0f, 142.0f, 52.0f);
            g_sprMenu[30] = new TextureRegion(menu, 540.0f, 892.0f, 284.0f, 130.0f);
            g_sprMenu[31] = new TextureRegion(menu, 262.0f, 43.0f, 43.0f, 43.0f);
            g_sprMenu[32] = new TextureRegion(menu, 943.0f, 374.0f, 64.0f, 184.0f);
            g_sprMenu[33] = new TextureRegion(menu, 703.0f, 599.0f, 314.0f, 197.0f);
            g_sprMenu[34] = new TextureRegion(menu, 744.0f, 89.0f, 106.0f, 82.0f);
            g_sprMenu[35] = new TextureRegion(menu, 544.0f, 707.0f, 91.0f, 82.0f);
            g_sprMenu[36] = new TextureRegion(menu, 544.0f, 791.0f, 91.0f, 82.0f);
            g_sprMenu[37] = new TextureRegion(menu, 5.0f, 822.0f, 163.0f, 14.0f);
            g_sprMenu[38] = new TextureRegion(menu, 841.0f, 802.0f, 148.0f, 51.0f);
            g_sprMenu[39] = new TextureRegion(menu, 577.0f, 388.0f, 259.0f, 62.0f);
            g_sprMenu[40] = new TextureRegion(menu, 171.0f, 800.0f, 168.0f, 55.0f);
            g_sprMenu[41] = new TextureRegion(menu, 0.0f, 894.0f, 177.0f, 60.0f);
            g_sprMenu[42] = new TextureRegion(menu, 178.0f, 894.0f, 177.0f, 60.0f);
            g_sprMenu[43] = new TextureRegion(menu, 356.0f, 894.0f, 177.0f, 60.0f);
            g_sprMenu[44] = new TextureRegion(menu, 925.0f, 77.0f, 38.0f, 37.0f);
            g_sprMenu[45] = new TextureRegion(menu, 925.0f, 39.0f, 38.0f, 37.0f);
            g_sprMenu[46] = new TextureRegion(menu, 925.0f, 1.0f, 38.0f, 37.0f);
            g_sprMenu[47] = new TextureRegion(menu, 964.0f, 1.0f, 59.0f, 58.0f);
            g_sprMenu[48] = new TextureRegion(menu, 631.0f, 599.0f, 69.0f, 54.0f);
            g_sprMenu[49] = new TextureRegion(menu, 342.0f, 802.0f, 148.0f, 51.0f);
            // One more menu region, 236x44, assigned in the same step.
            g_sprGoogle = new TextureRegion(menu, 336.0f, 388.0f, 236.0f, 44.0f);

            // Slots 0 to 7 are two rows of four 152x106 cells on a 157 px pitch, at y 599 and y
            // 278. Slot 8 is a larger 169x211 region and slot 9 is a 157x24 strip.
            g_sprStore[0] = new TextureRegion(menu, 5.0f, 599.0f, 152.0f, 106.0f);
            g_sprStore[1] = new TextureRegion(menu, 162.0f, 599.0f, 152.0f, 106.0f);
            g_sprStore[2] = new TextureRegion(menu, 319.0f, 599.0f, 152.0f, 106.0f);
            g_sprStore[3] = new TextureRegion(menu, 476.0f, 599.0f, 152.0f, 106.0f);
            g_sprStore[4] = new TextureRegion(menu, 5.0f, 278.0f, 152.0f, 106.0f);
            g_sprStore[5] = new TextureRegion(menu, 162.0f, 278.0f, 152.0f, 106.0f);
            g_sprStore[6] = new TextureRegion(menu, 319.0f, 278.0f, 152.0f, 106.0f);
            g_sprStore[7] = new TextureRegion(menu, 476.0f, 278.0f, 152.0f, 106.0f);
            g_sprStore[8] = new TextureRegion(menu, 635.0f, 173.0f, 169.0f, 211.0f);
            g_sprStore[9] = new TextureRegion(menu, 2.0f, 62.0f, 157.0f, 24.0f);

            // Six 100x100 cells in one row at y 173 on a 105 px pitch.
            g_sprOption[0] = new TextureRegion(menu, 5.0f, 173.0f, 100.0f, 100.0f);
            g_sprOption[1] = new TextureRegion(menu, 110.0f, 173.0f, 100.0f, 100.0f);
            g_sprOption[2] = new TextureRegion(menu, 215.0f, 173.0f, 100.0f, 100.0f);
            g_sprOption[3] = new TextureRegion(menu, 320.0f, 173.0f, 100.0f, 100.0f);
            g_sprOption[4] = new TextureRegion(menu, 425.0f, 173.0f, 100.0f, 100.0f);
            g_sprOption[5] = new TextureRegion(menu, 530.0f, 173.0f, 100.0f, 100.0f);

            return 5;
        }
        if (index == 5) {
            // Step 5 reads only the ui atlas created in step 1.
            g_sprStar[0] = new TextureRegion(ui, 943.0f, 118.0f, 53.0f, 53.0f);
            g_sprStar[1] = new TextureRegion(ui, 888.0f, 118.0f, 53.0f, 53.0f);

            g_sprAbility[0] = new TextureRegion(ui, 307.0f, 5.0f, 34.0f, 33.0f);
            g_sprAbility[1] = new TextureRegion(ui, 343.0f, 5.0f, 34.0f, 33.0f);
            g_sprAbility[2] = new TextureRegion(ui, 379.0f, 5.0f, 34.0f, 33.0f);

            // Two tiny 2x2 regions, 20 px apart on the same row of ui.
            g_sprBlack = new TextureRegion(ui, 32.0f, 882.0f, 2.0f, 2.0f);
            g_sprWhiteDot = new TextureRegion(ui, 12.0f, 882.0f, 2.0f, 2.0f);
            g_sprWheel = new TextureRegion(ui, 83.0f, 62.0f, 214.0f, 202.0f);
            g_sprAccel = new TextureRegion(ui, 868.0f, 177.0f, 67.0f, 122.0f);
            g_sprBrake = new TextureRegion(ui, 940.0f, 177.0f, 64.0f, 85.0f);
            g_sprCamera = new TextureRegion(ui, 959.0f, 291.0f, 44.0f, 44.0f);
            g_sprPause = new TextureRegion(ui, 959.0f, 347.0f, 44.0f, 44.0f);

            g_sprGold = new TextureRegion(ui, 226.0f, 9.0f, 37.0f, 30.0f);
            g_sprRuby = new TextureRegion(ui, 268.0f, 9.0f, 37.0f, 30.0f);

            // The interior strip is the widest ui region, 800 px, matching the width of
            // g_sprBackground.
            g_sprInterior[0] = new TextureRegion(ui, 200.0f, 879.0f, 800.0f, 112.0f);
            g_sprInterior[1] = new TextureRegion(ui, 498.0f, 1.0f, 96.0f, 96.0f);
            g_sprInterior[2] = new TextureRegion(ui, 10.0f, 900.0f, 22.0f, 22.0f);
            g_sprInterior[3] = new TextureRegion(ui, 42.0f, 900.0f, 22.0f, 22.0f);
            g_sprInterior[4] = new TextureRegion(ui, 74.0f, 900.0f, 22.0f, 22.0f);
            g_sprInterior[5] = new TextureRegion(ui, 105.0f, 900.0f, 22.0f, 22.0f);

            // Index 0 is the tall gear region and index 1 is a 50x50 cell. The eight 22x22 cells
            // fill pairs by column: indices 2 and 3 at x 63, then 4 and 5 at x 90, and so on.
            g_sprGear[0] = new TextureRegion(ui, 5.0f, 59.0f, 69.0f, 176.0f);
            g_sprGear[1] = new TextureRegion(ui, 171.0f, 5.0f, 50.0f, 50.0f);
            g_sprGear[2] = new TextureRegion(ui, 63.0f, 5.0f, 22.0f, 22.0f);
            g_sprGear[3] = new TextureRegion(ui, 63.0f, 32.0f, 22.0f, 22.0f);
            g_sprGear[4] = new TextureRegion(ui, 90.0f, 5.0f, 22.0f, 22.0f);
            g_sprGear[5] = new TextureRegion(ui, 90.0f, 32.0f, 22.0f, 22.0f);
            g_sprGear[6] = new TextureRegion(ui, 117.0f, 5.0f, 22.0f, 22.0f);
            g_sprGear[7] = new TextureRegion(ui, 117.0f, 32.0f, 22.0f, 22.0f);
            g_sprGear[8] = new TextureRegion(ui, 144.0f, 5.0f, 22.0f, 22.0f);
            g_sprGear[9] = new TextureRegion(ui, 144.0f, 32.0f, 22.0f, 22.0f);

            // Three equal 100x116 cells in one row at y 330 on a 105 px pitch.
            g_sprCount[0] = new TextureRegion(ui, 6.0f, 330.0f, 100.0f, 116.0f);
            g_sprCount[1] = new TextureRegion(ui, 111.0f, 330.0f, 100.0f, 116.0f);
            g_sprCount[2] = new TextureRegion(ui, 216.0f, 330.0f, 100.0f, 116.0f);

            g_sprAdBalloon = new TextureRegion(ui, 690.0f, 349.0f, 64.0f, 68.0f);

            return 6;
        }
        if (index == 6) {
            // Step 6 reads only ui, like step 5. Slots 7 to 9 are three 186x58 cells at y 766, 188
            // px apart, and slots 14 to 16 are 31x31 cells running right to left.
            g_sprUI[0] = new TextureRegion(ui, 167.0f, 600.0f, 300.0f, 92.0f);
            g_sprUI[1] = new TextureRegion(ui, 589.0f, 602.0f, 400.0f, 219.0f);
            g_sprUI[2] = new TextureRegion(ui, 500.0f, 327.0f, 146.0f, 152.0f);
            g_sprUI[3] = new TextureRegion(ui, 853.0f, 305.0f, 88.0f, 101.0f);
            g_sprUI[4] = new TextureRegion(ui, 734.0f, 184.0f, 85.0f, 70.0f);
            g_sprUI[5] = new TextureRegion(ui, 802.0f, 408.0f, 219.0f, 52.0f);
            g_sprUI[6] = new TextureRegion(ui, 925.0f, 5.0f, 94.0f, 94.0f);

            g_sprUI[7] = new TextureRegion(ui, 2.0f, 766.0f, 186.0f, 58.0f);
            g_sprUI[8] = new TextureRegion(ui, 190.0f, 766.0f, 186.0f, 58.0f);
            g_sprUI[9] = new TextureRegion(ui, 378.0f, 766.0f, 186.0f, 58.0f);

            g_sprUI[10] = new TextureRegion(ui, 321.0f, 330.0f, 176.0f, 116.0f);
            g_sprUI[11] = new TextureRegion(ui, 167.0f, 695.0f, 320.0f, 64.0f);
            g_sprUI[12] = new TextureRegion(ui, 300.0f, 148.0f, 425.0f, 86.0f);
            g_sprUI[13] = new TextureRegion(ui, 300.0f, 239.0f, 425.0f, 86.0f);

            g_sprUI[14] = new TextureRegion(ui, 701.0f, 28.0f, 31.0f, 31.0f);
            g_sprUI[15] = new TextureRegion(ui, 669.0f, 28.0f, 31.0f, 31.0f);
            g_sprUI[16] = new TextureRegion(ui, 637.0f, 28.0f, 31.0f, 31.0f);

            return 7;
        }
        //object shadow meshes
        if (index == 7) {
            // Shadow meshes go in two steps of five. Indices 0 to 4 match objBuildings[0..4] by
            // base name.
            objShadows[0] = MeshLoader.loadMesh(game, "objects/barrier_s.obj");
            objShadows[1] = MeshLoader.loadMesh(game, "objects/grass_s.obj");
            objShadows[2] = MeshLoader.loadMesh(game, "objects/cone_s.obj");
            objShadows[3] = MeshLoader.loadMesh(game, "objects/sign_s.obj");
            objShadows[4] = MeshLoader.loadMesh(game, "objects/box_s.obj");
            return 8;
        }
        if (index == 8) {
            // The second half of the shadow meshes, indices 5 to 9, matching objBuildings[5..9] by
            // base name.
            objShadows[5] = MeshLoader.loadMesh(game, "objects/grasscircle_s.obj");
            objShadows[6] = MeshLoader.loadMesh(game, "objects/fence_s.obj");
            objShadows[7] = MeshLoader.loadMesh(game, "objects/grasstriangle_s.obj");
            objShadows[8] = MeshLoader.loadMesh(game, "objects/grasssector_s.obj");
            objShadows[9] = MeshLoader.loadMesh(game, "objects/display_s.obj");
            return 9;
        }
        //environment meshes
        if (index == 9) {
            // Environment meshes load in two steps of six, filling all twelve objEnvis slots.
            objEnvis[0] = MeshLoader.loadMesh(game, "envi/building.obj");
            objEnvis[1] = MeshLoader.loadMesh(game, "envi/ground.obj");
            objEnvis[2] = MeshLoader.loadMesh(game, "envi/arrow.obj");
            objEnvis[3] = MeshLoader.loadMesh(game, "envi/shadow.obj");
            objEnvis[4] = MeshLoader.loadMesh(game, "envi/wall_s.obj");
            objEnvis[5] = MeshLoader.loadMesh(game, "envi/tire.obj");
            return 10;
        }
        if (index == 10) {
            // Fills objEnvis 6 to 11, so the array is complete after this step.
            objEnvis[6] = MeshLoader.loadMesh(game, "envi/wall.obj");
            objEnvis[7] = MeshLoader.loadMesh(game, "envi/lotwhite.obj");
            objEnvis[8] = MeshLoader.loadMesh(game, "envi/lotyellow.obj");
            objEnvis[9] = MeshLoader.loadMesh(game, "envi/lotgreen.obj");
            objEnvis[10] = MeshLoader.loadMesh(game, "envi/coin.obj");
            objEnvis[11] = MeshLoader.loadMesh(game, "envi/random.obj");
            return 11;
        }
        if (index == 11) {
            // Environment textures load three per step across steps 11 to 14, with the last two in
            // step 15. Both .jpg and .png files are used.
            texEnvis[0] = new Texture(game, "envi/building.jpg");
            texEnvis[1] = new Texture(game, "envi/asphalt.jpg");
            texEnvis[2] = new Texture(game, "envi/arrow.jpg");
            return 12;
        }
        if (index == 12){
            texEnvis[3] = new Texture(game, "envi/shadow.png");
            texEnvis[4] = new Texture(game, "envi/shadow_obj.png");
            texEnvis[5] = new Texture(game, "envi/tire00.jpg");
            return 13;
        }
        if (index == 13){
            texEnvis[6] = new Texture(game, "envi/wall.jpg");
            texEnvis[7] = new Texture(game, "envi/lot.jpg");
            texEnvis[8] = new Texture(game, "envi/brakelight.png");
            return 14;
        }
        if (index == 14){
            texEnvis[9] = new Texture(game, "envi/reverselight.png");
            texEnvis[10] = new Texture(game, "envi/coin.jpg");
            texEnvis[11] = new Texture(game, "envi/random.png");
            return 15;
        }
        if (index == 15){
            // The last two texEnvis slots, 12 and 13, completing all fourteen.
            texEnvis[12] = new Texture(game, "envi/ground.jpg");
            texEnvis[13] = new Texture(game, "envi/tire01.jpg");
            return 16;
        }
        //object meshes
        if (index == 16) {
            // Building meshes load two per step across steps 16 to 20, each slot using the same
            // base name as the matching objShadows slot.
            objBuildings[0] = MeshLoader.loadMesh(game, "objects/barrier.obj");
            objBuildings[1] = MeshLoader.loadMesh(game, "objects/grass.obj");
            return 17;
        }
        if (index == 17) {
            objBuildings[2] = MeshLoader.loadMesh(game, "objects/cone.obj");
            objBuildings[3] = MeshLoader.loadMesh(game, "objects/sign.obj");
            return 18;
        }
        if (index == 18) {
            objBuildings[4] = MeshLoader.loadMesh(game, "objects/box.obj");
            objBuildings[5] = MeshLoader.loadMesh(game, "objects/grasscircle.obj");
            return 19;
        }
        if (index == 19) {
            objBuildings[6] = MeshLoader.loadMesh(game, "objects/fence.obj");
            objBuildings[7] = MeshLoader.loadMesh(game, "objects/grasstriangle.obj");
            return 20;
        }
        if (index == 20) {
            objBuildings[8] = MeshLoader.loadMesh(game, "objects/grasssector.obj");
            objBuildings[9] = MeshLoader.loadMesh(game, "objects/display.obj");
            return 21;
        }
        if (index == 21) {
            // Building textures load two per step across steps 21 to 26. Slots 10 and 11 in step
            // 26 have no mesh of their own.
            texBuildings[0] = new Texture(game, "objects/barrier.jpg");
            texBuildings[1] = new Texture(game, "objects/grass.jpg");
            return 22;
        }
        if (index == 22) {
            texBuildings[2] = new Texture(game, "objects/cone.jpg");
            texBuildings[3] = new Texture(game, "objects/sign.jpg");
            return 23;
        }
        if (index == 23) {
            texBuildings[4] = new Texture(game, "objects/box.jpg");
            texBuildings[5] = new Texture(game, "objects/grasscircle.jpg");
            return 24;
        }
        if (index == 24) {
            texBuildings[6] = new Texture(game, "objects/fence.jpg");
            texBuildings[7] = new Texture(game, "objects/grasstriangle.jpg");
            return 25;
        }
        if (index == 25) {
            texBuildings[8] = new Texture(game, "objects/grasssector.jpg");
            texBuildings[9] = new Texture(game, "objects/display.jpg");
            return 26;
        }
        if (index == 26) {
            texBuildings[10] = new Texture(game, "objects/display01.jpg");
            texBuildings[11] = new Texture(game, "objects/display02.jpg");
            return 27;
        }
        //brake light meshes
        if (index == 27) {
            // Brake light meshes load three per step, filling indices 0 to 14 across steps 27 to
            // 31.
            objBrakes[0] = MeshLoader.loadMesh(game, "brake/brake00.obj");
            objBrakes[1] = MeshLoader.loadMesh(game, "brake/brake01.obj");
            objBrakes[2] = MeshLoader.loadMesh(game, "brake/brake02.obj");
            return 28;
        }
        if (index == 28) {
            objBrakes[3] = MeshLoader.loadMesh(game, "brake/brake03.obj");
            objBrakes[4] = MeshLoader.loadMesh(game, "brake/brake04.obj");
            objBrakes[5] = MeshLoader.loadMesh(game, "brake/brake05.obj");
            return 29;
        }
        if (index == 29) {
            objBrakes[6] = MeshLoader.loadMesh(game, "brake/brake06.obj");
            objBrakes[7] = MeshLoader.loadMesh(game, "brake/brake07.obj");
            objBrakes[8] = MeshLoader.loadMesh(game, "brake/brake08.obj");
            return 30;
        }
        if (index == 30) {
            objBrakes[9] = MeshLoader.loadMesh(game, "brake/brake09.obj");
            objBrakes[10] = MeshLoader.loadMesh(game, "brake/brake10.obj");
            objBrakes[11] = MeshLoader.loadMesh(game, "brake/brake11.obj");
            return 31;
        }
        if (index == 31) {
            objBrakes[12] = MeshLoader.loadMesh(game, "brake/brake12.obj");
            objBrakes[13] = MeshLoader.loadMesh(game, "brake/brake13.obj");
            objBrakes[14] = MeshLoader.loadMesh(game, "brake/brake14.obj");
            return 32;
        }
        //reverse light meshes
        if (index == 32) {
            // Reverse light meshes follow the same three-per-step pattern as the brake lights,
            // across steps 32 to 36.
            objReverses[0] = MeshLoader.loadMesh(game, "reverse/reverse00.obj");
            objReverses[1] = MeshLoader.loadMesh(game, "reverse/reverse01.obj");
            objReverses[2] = MeshLoader.loadMesh(game, "reverse/reverse02.obj");
            return 33;
        }
        if (index == 33) {
            objReverses[3] = MeshLoader.loadMesh(game, "reverse/reverse03.obj");
            objReverses[4] = MeshLoader.loadMesh(game, "reverse/reverse04.obj");
            objReverses[5] = MeshLoader.loadMesh(game, "reverse/reverse05.obj");
            return 34;
        }
        if (index == 34) {
            objReverses[6] = MeshLoader.loadMesh(game, "reverse/reverse06.obj");
            objReverses[7] = MeshLoader.loadMesh(game, "reverse/reverse07.obj");
            objReverses[8] = MeshLoader.loadMesh(game, "reverse/reverse08.obj");
            return 35;
        }
        if (index == 35) {
            objReverses[9] = MeshLoader.loadMesh(game, "reverse/reverse09.obj");
            objReverses[10] = MeshLoader.loadMesh(game, "reverse/reverse10.obj");
            objReverses[11] = MeshLoader.loadMesh(game, "reverse/reverse11.obj");
            return 36;
        }
        if (index == 36) {
            objReverses[12] = MeshLoader.loadMesh(game, "reverse/reverse12.obj");
            objReverses[13] = MeshLoader.loadMesh(game, "reverse/reverse13.obj");
            objReverses[14] = MeshLoader.loadMesh(game, "reverse/reverse14.obj");
            return 37;
        }
        //car meshes
        if (index == 37) {
            // Each car mesh gets its own step, from 37 to 51, for fifteen in total.
            objCars[0] = MeshLoader.loadMesh(game, "cars/car00.obj");
            return 38;
        }
        if (index == 38) {
            objCars[1] = MeshLoader.loadMesh(game, "cars/car01.obj");
            return 39;
        }
        if (index == 39) {
            objCars[2] = MeshLoader.loadMesh(game, "cars/car02.obj");
            return 40;
        }
        if (index == 40) {
            objCars[3] = MeshLoader.loadMesh(game, "cars/car03.obj");
            return 41;
        }
        if (index == 41) {
            objCars[4] = MeshLoader.loadMesh(game, "cars/car04.obj");
            return 42;
        }
        if (index == 42) {
            objCars[5] = MeshLoader.loadMesh(game, "cars/car05.obj");
            return 43;
        }
        if (index == 43) {
            objCars[6] = MeshLoader.loadMesh(game, "cars/car06.obj");
            return 44;
        }
        if (index == 44) {
            objCars[7] = MeshLoader.loadMesh(game, "cars/car07.obj");
            return 45;
        }
        if (index == 45) {
            objCars[8] = MeshLoader.loadMesh(game, "cars/car08.obj");
            return 46;
        }
        if (index == 46) {
            objCars[9] = MeshLoader.loadMesh(game, "cars/car09.obj");
            return 47;
        }
        if (index == 47) {
            objCars[10] = MeshLoader.loadMesh(game, "cars/car10.obj");
            return 48;
        }
        if (index == 48) {
            objCars[11] = MeshLoader.loadMesh(game, "cars/car11.obj");
            return 49;
        }
        if (index == 49) {
            objCars[12] = MeshLoader.loadMesh(game, "cars/car12.obj");
            return 50;
        }
        if (index == 50) {
            objCars[13] = MeshLoader.loadMesh(game, "cars/car13.obj");
            return 51;
        }
        if (index == 51) {
            objCars[14] = MeshLoader.loadMesh(game, "cars/car14.obj");
            return 52;
        }
        if (index == 52) {
            // Car textures load one per step in steps 52 to 59, then two per step from step 60.
            // Slot 2k always takes carKK0.jpg and slot 2k+1 takes carKK1.jpg, so step 60 fills
            // slots 8 and 9 from car040 and car041.
            texCars[0] = new Texture(game, "cars/car000.jpg");
            return 53;
        }
        if (index == 53) {
            texCars[1] = new Texture(game, "cars/car001.jpg");
            return 54;
        }
        if (index == 54) {
            texCars[2] = new Texture(game, "cars/car010.jpg");
            return 55;
        }
        if (index == 55) {
            texCars[3] = new Texture(game, "cars/car011.jpg");
            return 56;
        }
        if (index == 56) {
            texCars[4] = new Texture(game, "cars/car020.jpg");
            return 57;
        }
        if (index == 57) {
            texCars[5] = new Texture(game, "cars/car021.jpg");
            return 58;
        }
        if (index == 58) {
            texCars[6] = new Texture(game, "cars/car030.jpg");
            return 59;
        }
        if (index == 59) {
            texCars[7] = new Texture(game, "cars/car031.jpg");
            return 60;
        }
        if (index == 60) {
            texCars[8] = new Texture(game, "cars/car040.jpg");
            texCars[9] = new Texture(game, "cars/car041.jpg");
            return 61;
        }
        if (index == 61) {
            texCars[10] = new Texture(game, "cars/car050.jpg");
            texCars[11] = new Texture(game, "cars/car051.jpg");
            return 62;
        }
        if (index == 62) {
            texCars[12] = new Texture(game, "cars/car060.jpg");
            texCars[13] = new Texture(game, "cars/car061.jpg");
            return 63;
        }
        if (index == 63) {
            texCars[14] = new Texture(game, "cars/car070.jpg");
            texCars[15] = new Texture(game, "cars/car071.jpg");
            return 64;
        }
        if (index == 64) {
            texCars[16] = new Texture(game, "cars/car080.jpg");
            texCars[17] = new Texture(game, "cars/car081.jpg");
            return 65;
        }
        if (index == 65) {
            texCars[18] = new Texture(game, "cars/car090.jpg");
            texCars[19] = new Texture(game, "cars/car091.jpg");
            return 66;
        }
        if (index == 66) {
            texCars[20] = new Texture(game, "cars/car100.jpg");
            texCars[21] = new Texture(game, "cars/car101.jpg");
            return 67;
        }
        if (index == 67) {
            texCars[22] = new Texture(game, "cars/car110.jpg");
            texCars[23] = new Texture(game, "cars/car111.jpg");
            return 68;
        }
        if (index == 68) {
            texCars[24] = new Texture(game, "cars/car120.jpg");
            texCars[25] = new Texture(game, "cars/car121.jpg");
            return 69;
        }
        if (index == 69) {
            texCars[26] = new Texture(game, "cars/car130.jpg");
            texCars[27] = new Texture(game, "cars/car131.jpg");
            return 70;
        }
        if (index == 70) {
            texCars[28] = new Texture(game, "cars/car140.jpg");
            texCars[29] = new Texture(game, "cars/car141.jpg");
            return 71;
        }
        //ecar meshes and textures
        if (index == 71) {
            // Enemy car meshes load one per step in steps 71 to 77. Their textures use the same
            // indices in steps 78 to 84.
            objECars[0] = MeshLoader.loadMesh(game, "ecars/ecar00.obj");
            return 72;
        }
        if (index == 72) {
            objECars[1] = MeshLoader.loadMesh(game, "ecars/ecar01.obj");
            return 73;
        }
        if (index == 73) {
            objECars[2] = MeshLoader.loadMesh(game, "ecars/ecar02.obj");
            return 74;
        }
        if (index == 74) {
            objECars[3] = MeshLoader.loadMesh(game, "ecars/ecar03.obj");
            return 75;
        }
        if (index == 75) {
            objECars[4] = MeshLoader.loadMesh(game, "ecars/ecar04.obj");
            return 76;
        }
        if (index == 76) {
            objECars[5] = MeshLoader.loadMesh(game, "ecars/ecar05.obj");
            return 77;
        }
        if (index == 77) {
            objECars[6] = MeshLoader.loadMesh(game, "ecars/ecar06.obj");
            return 78;
        }
        if (index == 78) {
            // texECars[k] pairs with objECars[k] through the same ecarNN number.
            texECars[0] = new Texture(game, "ecars/ecar00.jpg");
            return 79;
        }
        if (index == 79) {
            texECars[1] = new Texture(game, "ecars/ecar01.jpg");
            return 80;
        }
        if (index == 80) {
            texECars[2] = new Texture(game, "ecars/ecar02.jpg");
            return 81;
        }
        if (index == 81) {
            texECars[3] = new Texture(game, "ecars/ecar03.jpg");
            return 82;
        }
        if (index == 82) {
            texECars[4] = new Texture(game, "ecars/ecar04.jpg");
            return 83;
        }
        if (index == 83) {
            texECars[5] = new Texture(game, "ecars/ecar05.jpg");
            return 84;
        }
        if (index == 84) {
            texECars[6] = new Texture(game, "ecars/ecar06.jpg");
            return 85;
        }
        if(index == 85) {
            // Cuts a grid of 20 columns with a pitch of 50x38 and 48x36 cells, starting at (2, 2).
            // For example, i = 236 is column 16, row 11, so it starts at x 802, y 420. Row 11
            // holds only 17 cells, which gives 237 in total.
            for ( i = 0; i < 237; i++)
                g_sprWorld[i] = new TextureRegion(world, 2.0f + (i % 20) * 50, 2.0f + (i / 20) * 38, 48.0f, 36.0f);
            return 86;
        }
        if (index == 86) {
            // Sounds come from game.getAudio(), one or two per step across steps 86 to 97.
            soundClick = game.getAudio().newSound("sounds/click.ogg");
            return 87;
        }
        if (index == 87) {
            soundStart = game.getAudio().newSound("sounds/start.ogg");
            return 88;
        }
        if (index == 88) {
            soundEngine = game.getAudio().newSound("sounds/engine.ogg");
            soundCrash = game.getAudio().newSound("sounds/crash.ogg");
            return 89;
        }
        if (index == 89) {
            soundBeep = game.getAudio().newSound("sounds/beep.ogg");
            soundCoin = game.getAudio().newSound("sounds/coin.ogg");
            return 90;
        }
        if (index == 90) {
            soundClap = game.getAudio().newSound("sounds/clap.ogg");
            soundHorn = game.getAudio().newSound("sounds/horn.ogg");
            return 91;
        }
        if (index == 91) {
            soundCash = game.getAudio().newSound("sounds/cash.ogg");
            return 92;
        }
        if (index == 92) {
            soundLose = game.getAudio().newSound("sounds/lose.ogg");
            return 93;
        }
        if (index == 93) {
            soundDoor = game.getAudio().newSound("sounds/door.ogg");
            return 94;
        }
        if (index == 94) {
            soundGear = game.getAudio().newSound("sounds/gear.ogg");
            return 95;
        }
        if (index == 95) {
            soundUpgrade = game.getAudio().newSound("sounds/upgrade.ogg");
            return 96;
        }
        if (index == 96) {
            soundRandom = game.getAudio().newSound("sounds/random.ogg");
            return 97;
        }
        if (index == 97) {
            soundCount1 = game.getAudio().newSound("sounds/count1.ogg");
            // count1 and count4 share the last sound step.
            soundCount4 = game.getAudio().newSound("sounds/count4.ogg");
            return 98;
        }
        if (index == 98) {
            // The track loops at volume 0.4. It starts only when the saved music setting allows.
            // If newMusic returns null, the step still returns 99 and the music helpers stay
            // silent.
            music = game.getAudio().newMusic("sounds/RockThatParty.ogg");
            if (music != null) {
                music.setLooping(true);
                music.setVolume(0.4f);
                if (!GameActivity.mSaveGame.musicDisabled)
                    music.play();
            }
            return 99;
        }
        // Reached for step 99 or above, or for a negative index. Nothing is loaded and 99 is
        // returned again, so calling past the end is harmless.
        return 99;
    }
}
