package app.keyboard.controller;

import android.content.Context;
import android.view.View;

import app.keyboard.main.KeyboardService;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import keyboard.KeyboardId;
import keyboard.toolbar.ToolbarView;

/**
 * Connects the keyboard menu to the service: the settings page of the menu reports to a
 * ToolbarCallback, the suggestion strip's menu button to a MenuListener, and the menu's back
 * button returns to the letters.
 */
public class ToolbarActions extends BaseController {

    public ToolbarActions(KeyboardService service) {
        super(service);
    }

    @Override
    public void onInputViewCreated(EMyAppInputView inputView) {
        inputView.getMenuView().getSettingsPage().setListener(new ToolbarCallback());
        inputView.getSuggestionStripView().setDisplayKeyboardMenuListener(new MenuListener());
        inputView.getMenuView().setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service.inputController.showKeyboardElement(KeyboardId.ELEMENT_ALPHABET);
            }
        });
    }

    /**
     * Listener of the menu's settings page; its screens start from the service's context.
     */
    public class ToolbarCallback implements ToolbarView.ToolbarListener {
        public final Context context = service;
    }

    /**
     * Listener of the strip's menu button; it opens the menu through the service.
     */
    public class MenuListener implements KeyboardMenuListener {
        public final KeyboardService service = ToolbarActions.this.service;
    }
}
