/*
 * Displays an icon next to the number of credits left. The label is refreshed from GameDataManager
 * on every act, so purchases and hint spending show within one frame without any listener.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shows the credits left, following every change at once.
 */
public class CreditButton extends Button {
    private Label creditsLabel;

    public CreditButton(Image icon) {
        // A blank ButtonStyle leaves no background, so only the icon and the number show.
        super(new ButtonStyle());
        creditsLabel = new Label("", ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        add(icon).size(60).padRight(15);
        add(creditsLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polling each frame keeps the label right whoever changed the credits.
        creditsLabel.setText(GameDataManager.INSTANCE.getCreditsLeft());
    }
}
