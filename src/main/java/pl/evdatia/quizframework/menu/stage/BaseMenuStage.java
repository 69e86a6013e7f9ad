package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Stage of a menu: a table filling the stage for its layout, and the back key (Escape on the
 * desktop), which calls handleBackKeyPress.
 */
public abstract class BaseMenuStage extends Stage {
    protected Table table;

    public BaseMenuStage(Viewport viewport) {
        super(viewport);
        table = new Table();
        table.setFillParent(true);
    }

    public abstract void handleBackKeyPress();

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            handleBackKeyPress();
            return true;
        }
        return super.keyDown(keyCode);
    }

    /**
     * Adds a wrapped, centred label in a row of its own.
     */
    protected Label addLabel(String text, String style) {
        Label label = new Label(text, ResourceManager.INSTANCE.getLabelStyle(style));
        label.setWrap(true);
        label.setAlignment(Align.center);
        table.add(label).width(640).padBottom(30);
        table.row();
        return label;
    }

    /**
     * Adds a button in a row of its own; a click plays the click sound.
     */
    protected ImageTextButton addButton(String text) {
        ImageTextButton button = new ImageTextButton(text, (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
            }
        });
        table.add(button).padTop(15).padBottom(15);
        table.row();
        return button;
    }

    /**
     * Adds a Back button in a row of its own; it does what the back key does.
     */
    protected void addBackTextButton() {
        addButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.back")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handleBackKeyPress();
            }
        });
    }

    /**
     * Adds the back button in the top left corner; it does what the back key does.
     */
    protected void addBackButton() {
        ImageButton backButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("backButtonStyle"));
        backButton.setPosition(30, 1140);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                handleBackKeyPress();
            }
        });
        addActor(backButton);
    }
}
