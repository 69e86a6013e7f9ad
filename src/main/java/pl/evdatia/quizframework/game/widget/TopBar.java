package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Bar at the top of the question stage; the stage sizes its cell by the bar's height.
 */
public class TopBar extends Table {
    private static final float HEIGHT = 100;

    public TopBar() {
        setHeight(HEIGHT);
    }
}
