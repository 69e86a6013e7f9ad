/*
 * Shows the survival countdown and score above the question. setup() creates the labels and must
 * run before any other call; restartTimer() starts a count of whole seconds that act() runs down
 * with each frame's delta, and pause() stops it. When the count reaches zero, act() reports the
 * question to the manager as a wrong answer.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Countdown of the current question and the score. A countdown that runs out ends the run as a
 * wrong answer does.
 */
public class SurvivalTopBar extends TopBar {
    private TextABCDGameModeManager manager;
    private Label timerLabel;
    private Label scoreLabel;
    private float timeLeft;
    private boolean running = false;

    /**
     * Creates both labels, so restartTimer and setScore may only be called afterwards.
     */
    public void setup(TextABCDGameModeManager manager) {
        this.manager = manager;
        timerLabel = new Label("", ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        scoreLabel = new Label("", ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        add(timerLabel).expandX().left().padLeft(140);
        add(scoreLabel).expandX().right().padRight(40);
        setScore(0);
    }

    public void restartTimer(int seconds) {
        timeLeft = seconds;
        running = true;
        // The label shows the full number of seconds at once, before the first frame counts down.
        timerLabel.setText(seconds);
    }

    public void setScore(int score) {
        scoreLabel.setText(ResourceManager.INSTANCE.getI18NBundle().format("ui.score", score));
    }

    public void pause() {
        running = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (running) {
            timeLeft -= delta;
            // Rounding up shows 1 until the very end; for example, 0.4 s left shows 1, and a
            // negative time shows 0.
            timerLabel.setText((int) Math.ceil(Math.max(timeLeft, 0)));
            // The manager is told as it would be of a wrong answer; the timer keeps running until
            // something calls pause() or restartTimer().
            if (timeLeft <= 0) {
                manager.wrong(-1, -1);
            }
        }
    }
}
