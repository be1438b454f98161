/*
 * Holds a wallpaper name and an enabled flag. Lists of these fill the GFX wallpaper adapter's
 * items.
 */
package app.wallpaper;

public class NamedToggle {
    public String name;
    public boolean enabled;

    public NamedToggle(String name,boolean visible,boolean enabled){
        this.name=name;

        this.enabled=enabled;
    }
}
