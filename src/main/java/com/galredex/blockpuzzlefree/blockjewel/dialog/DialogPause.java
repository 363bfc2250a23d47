/*
 * Pause dialog over the running PlayGame, with buttons to resume, restart, go to the menu or
 * close, and tiles that toggle sound and music. loadResource and addItem build textures and
 * sprites only while isLoadResourceCompleted is false, and showCompleted sets it so later shows
 * reuse them. A click records which button was hit in a flag and calls hide; hideCompleted then
 * reads those flags to resume play, start a new game or finish. The sound and music tiles read and
 * write the PlayGame sound manager, with tile 0 meaning on and tile 1 off.
 */
package com.galredex.blockpuzzlefree.blockjewel.dialog;

import com.galredex.blockpuzzlefree.blockjewel.PlayGame;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseAnimatedSprite;
import com.galredex.blockpuzzlefree.blockjewel.base.BaseSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonAnimatedSprite;
import com.galredex.blockpuzzlefree.blockjewel.myinterface.IButtonSprite;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class DialogPause extends BaseDialog implements IButtonSprite, IButtonAnimatedSprite {
    BaseSprite Resume_SP, NewGame_SP, Menu_SP;
    /**
     * Record which button started the hide; hideCompleted reads them to choose what happens next.
     */
    boolean isResumeClick = false, isNewGameClick = false, isMenuClick = false;
    ITextureRegion titlePause;
    ITextureRegion btnResumeTTR;
    ITextureRegion btnMenuTTR, btnReplayTTR;
    /**
     * Holds only the two tiled regions' atlases, apart from the inherited list used for the plain
     * regions; unLoadResource unloads this list itself.
     */
    ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
    ITextureRegion btnClose;
    BaseSprite btnClose_SP;

    BaseAnimatedSprite btnSound_SP, btnMusic_SP;
    TiledTextureRegion sound, music;
    // Set once the dialog has been shown; resources and items are reused until unloaded.
    boolean isLoadResourceCompleted = false;

    public DialogPause(PlayGame mMainGame) {
        super(mMainGame);
        isResumeClick = false;
        isNewGameClick = false;
        isMenuClick = false;
        isLoadResourceCompleted = false;
    }

    @Override
    public void loadResource() {
        super.loadResource();
        // Skipped after a completed show, so textures are not loaded a second time while still
        // held.
        if (!isLoadResourceCompleted) {
            mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
            titlePause = mMainGame.loadTextureRegion("Dialog/", "titlePause.png", 143, 59, mListBitmapTextureAtlas);
            btnResumeTTR = mMainGame.loadTextureRegion("Dialog/", "btnResume.png", 419, 116, mListBitmapTextureAtlas);
            btnMenuTTR = mMainGame.loadTextureRegion("Dialog/", "btnMenu.png", 419, 116, mListBitmapTextureAtlas);
            btnReplayTTR = mMainGame.loadTextureRegion("Dialog/", "btnRestart.png", 419, 116, mListBitmapTextureAtlas);
            btnClose = mMainGame.loadTextureRegion("Dialog/", "btnClose.png", 106, 107, mListBitmapTextureAtlas);
            // Two columns by one row gives the two tiles that changeStatusSound and
            // changeStatusMusic switch between.
            sound = mMainGame.loadTiledTextureRegion("Dialog/", "btnSound.png", 200, 101, 2, 1, mListBuildableBitmapTextureAtlas);
            music = mMainGame.loadTiledTextureRegion("Dialog/", "btnMusic.png", 200, 101, 2, 1, mListBuildableBitmapTextureAtlas);
        }
    }

    @Override
    public void addItem() {
        super.addItem();

        // Without this guard a second show would attach duplicate sprites and register duplicate
        // touch areas on bg_SP.
        if (!isLoadResourceCompleted) {
            // Centers horizontally: half the background width minus half the title width.
            float pX = bg_SP.getWidth() / 2 - titlePause.getWidth() / 2;
            float pY = 22f;
            Sprite titlePause_SP = new Sprite(pX, pY, titlePause, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(titlePause_SP);

            int DISTANCE_BUTTON = 46;
            float HEIGHT_BUTTON = btnReplayTTR.getHeight();
            // All three buttons share this x, taken from the restart region, since all three are
            // loaded at the same size.
            pX = bg_SP.getWidth() / 2 - btnReplayTTR.getWidth() / 2;

            pY = 224f;
            Resume_SP = new BaseSprite(pX, pY, btnResumeTTR, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(Resume_SP);
            Resume_SP.setmIButtonSprite(this);
            registerTouchArea(Resume_SP);

            // Each button sits one button height plus 46 below the one above; if that height is
            // 116, restart lands at 224 + 116 + 46 = 386 and menu at 548.
            pY = Resume_SP.getY() + HEIGHT_BUTTON + DISTANCE_BUTTON;
            NewGame_SP = new BaseSprite(pX, pY, btnReplayTTR, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(NewGame_SP);
            NewGame_SP.setmIButtonSprite(this);
            registerTouchArea(NewGame_SP);

            pY = NewGame_SP.getY() + HEIGHT_BUTTON + DISTANCE_BUTTON;
            Menu_SP = new BaseSprite(pX, pY, btnMenuTTR, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(Menu_SP);
            Menu_SP.setmIButtonSprite(this);
            registerTouchArea(Menu_SP);

            pX = 574f;
            pY = 45f;
            btnClose_SP = new BaseSprite(pX, pY, btnClose, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(btnClose_SP);
            btnClose_SP.setmIButtonSprite(this);
            registerTouchArea(btnClose_SP);

            // Music's right edge ends 112 left of center, and sound's left edge starts 112 right
            // of it, so the pair is symmetric about the middle.
            pX = bg_SP.getWidth() / 2 - music.getWidth() - 92 - 20;
            pY = 712f;
            btnMusic_SP = new BaseAnimatedSprite(pX, pY, music, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(btnMusic_SP);
            btnMusic_SP.setmIButtonAnimatedSprite(this);
            registerTouchArea(btnMusic_SP);
            // Passing false only matches the tile to the current setting and leaves the setting
            // unchanged.
            changeStatusMusic(btnMusic_SP, false);

            pX = bg_SP.getWidth() / 2 + 92 + 20;
            btnSound_SP = new BaseAnimatedSprite(pX, pY, sound, mMainGame.getVertexBufferObjectManager());
            bg_SP.attachChild(btnSound_SP);
            btnSound_SP.setmIButtonAnimatedSprite(this);
            registerTouchArea(btnSound_SP);
            changeStatusSound(btnSound_SP, false);
        }
    }

    @Override
    public void showCompleted() {
        super.showCompleted();
        // Set here rather than in loadResource, so reuse starts only after a full show.
        isLoadResourceCompleted = true;
    }

    @Override
    public void hideCompleted() {
        super.hideCompleted();
        // The close button also sets isResumeClick, so it resumes play exactly like Resume.
        if (isResumeClick)
            mMainGame.closeDialogPause();
        else if (isMenuClick) {
            // Textures are released before leaving the dialog for good; the resume path keeps them
            // for the next pause.
            unLoadResource();
            mMainGame.finish();
        } else if (isNewGameClick) {
            unLoadResource();
            mMainGame.newGame();
        }
    }

    @Override
    public void unLoadResource() {
        super.unLoadResource();
        for (BuildableBitmapTextureAtlas mBAtlas : mListBuildableBitmapTextureAtlas) {
            mBAtlas.unload();
        }
        isLoadResourceCompleted = false;
    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        // Plays the click sound on press for every plain button, before onClick decides anything.
        mMainGame.getmManagerSound().click_button();
        return null;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        return null;
    }

    @Override
    public Sprite onClick(Sprite mSprite) {

        // Matches by identity against the stored sprites; touches on anything else do nothing.
        if (mSprite == Resume_SP) {
            isResumeClick = true;
            hide();
        } else if (mSprite == NewGame_SP) {
            isNewGameClick = true;
            hide();
        } else if (mSprite == Menu_SP) {
            isMenuClick = true;
            hide();
        } else if (mSprite == btnClose_SP) {
            isResumeClick = true;
            hide();
        }
        return null;
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return null;
    }

    /**
     * With isClick true the sound setting flips and the tile follows; for example, sound on gives
     * tile 1 and setSound(false). With false the tile only mirrors the setting.
     */
    public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setSound(false);
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setSound(true);
            }
        } else {
            if (mMainGame.getmManagerSound().getSound()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }

    /**
     * Same as changeStatusSound, but a click also stops or starts the music playback, so the
     * change is heard at once.
     */
    public void changeStatusMusic(AnimatedSprite mAnimatedSprite, boolean isClick) {
        if (isClick) {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(1);
                mMainGame.getmManagerSound().setMusic(false);
                mMainGame.getmManagerSound().music_Stop();
            } else {
                mAnimatedSprite.setCurrentTileIndex(0);
                mMainGame.getmManagerSound().setMusic(true);
                mMainGame.getmManagerSound().music_Play();
            }
        } else {
            if (mMainGame.getmManagerSound().getMusic()) {
                mAnimatedSprite.setCurrentTileIndex(0);
            } else {
                mAnimatedSprite.setCurrentTileIndex(1);
            }
        }
    }

    @Override
    public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
        // Press feedback for the toggle tiles, kept apart from the plain-button handler.
        mMainGame.getmManagerSound().click_button();
        return null;
    }

    @Override
    public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
        return null;
    }

    @Override
    public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
        // Only the two toggle tiles act on click; the result is applied at once and the dialog
        // stays open.
        if (mAnimatedSprite == btnSound_SP) {
            changeStatusSound(btnSound_SP, true);
        } else if (mAnimatedSprite == btnMusic_SP) {
            changeStatusMusic(btnMusic_SP, true);
        }
        return null;
    }

    @Override
    public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
        return null;
    }
}
