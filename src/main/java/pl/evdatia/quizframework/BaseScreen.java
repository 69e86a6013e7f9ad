/*
 * Draws a game screen each frame and routes input to its current stage. Each frame clears to
 * clearColor, applies the fixed-size FitViewport, draws the optional background stretched over the
 * whole virtual area, then updates and draws the stage that subclasses return from getStage().
 * show() hands input to that stage, resize() refits the viewport, and hide() disposes the screen,
 * so a screen cannot be shown again once left.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.utilities.GameHelper;

/**
 * Screen that shows one stage at a time over a background, in the portrait viewport. A screen
 * that is left is released.
 */
public abstract class BaseScreen extends ScreenAdapter {
    protected QuizGame game;
    /**
     * Every screen lays out in the same virtual size, and FitViewport keeps its aspect ratio on
     * any window.
     */
    protected Viewport viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
    protected Texture background;
    /**
     * The colour of the bars the FitViewport leaves around the virtual area, and of anything the
     * background does not cover.
     */
    protected Color clearColor = Color.BLACK;

    public BaseScreen(QuizGame game) {
        this.game = game;
    }

    public QuizGame getGame() {
        return game;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public abstract Stage getStage();

    @Override
    public void show() {
        // Only the stage returned at the moment the screen is shown gets input; a subclass that
        // switches stages later must hand input over itself.
        Gdx.input.setInputProcessor(getStage());
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(clearColor);
        viewport.apply();
        if (background != null) {
            // The batch is shared through the game, so the viewport's camera is set again each
            // frame before drawing in virtual units.
            game.batch.setProjectionMatrix(viewport.getCamera().combined);
            game.batch.begin();
            game.batch.draw(background, 0, 0, GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
            game.batch.end();
        }
        // The stage goes after the background so its actors appear on top.
        getStage().act(delta);
        getStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the virtual area stays in the middle of the window
        // after each resize.
        viewport.update(width, height, true);
    }

    @Override
    public void hide() {
        dispose();
    }
}
