// Stand-in for AndEngine's RectangularShape (not on Maven Central): a shape with a size and a scale.
package sprite;

public class Sprite extends Shape {
    public float width;
    public float height;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public Sprite(float x, float y, float width, float height) {
        super(x, y);
        this.width = width;
        this.height = height;
    }
}
