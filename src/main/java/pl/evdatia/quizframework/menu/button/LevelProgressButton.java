package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Sub-category entry: its name, its progress out of max and, while locked, the progress still
 * required to unlock it.
 */
public class LevelProgressButton extends Button {

    public LevelProgressButton(String name, int progress, int max, int stillRequired) {
        super(ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        Label.LabelStyle style = ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle");
        pad(15, 30, 15, 30);
        add(new Label(name, style)).width(420).left();
        add(new Label(progress + "/" + max, style)).right();
        if (stillRequired > 0) {
            row();
            add(new Label(ResourceManager.INSTANCE.getI18NBundle().format("ui.progress.required", stillRequired), style)).colspan(2).left();
        }
    }
}
