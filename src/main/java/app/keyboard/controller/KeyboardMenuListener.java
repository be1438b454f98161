package app.keyboard.controller;

/**
 * Set on the suggestion strip by whoever opens the keyboard menu from it; the strip only keeps
 * it, so it declares no methods.
 */
public interface KeyboardMenuListener {
}
