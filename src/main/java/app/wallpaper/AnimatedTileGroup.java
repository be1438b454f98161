/*
 * Draws a background colour, then draws layers of a repeated sprite tiled over the draw area, with
 * each layer shifted by its own step. onDraw walks the first tileCount entries of tiles and gives
 * each one a step number. The X shift grows by 3 times tileOffsetX per step and the Y shift by 1.5
 * times tileOffsetY. Tile.draw scales that shift by the tile's width and height factors, turns it
 * into a start point, and repeats the brush in columns and rows until the area is covered. tiles
 * must hold at least tileCount entries.
 */
package app.wallpaper;

import android.annotation.SuppressLint;

import app.ui.shape.Box;
import background.Background;
import entity.Entity;
import render.RenderState;
import sprite.Shape;
import sprite.Sprite;

import java.util.ArrayList;

@SuppressLint("WrongCall")
public class AnimatedTileGroup extends Background {
    public final ArrayList<Tile> tiles = new ArrayList<>();
    public int tileCount;
    public boolean ascending = false;
    public float tileOffsetX;
    public float tileOffsetY;

    public AnimatedTileGroup(float red, float green, float blue) {
        super(red, green, blue);
    }

    // direction 0 orders the tiles ascending, anything else descending
    public void setDirection(int direction) {
        ascending = direction == 0;
    }

    @Override
    public void onDraw(RenderState renderState, Box box) {
        super.onDraw(renderState, box);
        float tileWidth2 = this.tileOffsetX;
        float tileHeight2 = this.tileOffsetY;
        ArrayList<Tile> arrayList = this.tiles;
        // With tileCount 3, ascending order gives tiles 0, 1 and 2 the steps 1, 2 and 3.
        // Descending order gives them 3, 2 and 1, so the first tile gets the largest shift.
        for (int i = 0; i < this.tileCount; i++) {
            Tile tile;
            int step;
            float offsetX;
            if (this.ascending) {
                tile = arrayList.get(i);
                step = i + 1;
                offsetX = step * 3 * tileWidth2;
            } else {
                tile = arrayList.get(i);
                int total = this.tileCount;
                offsetX = (total - i) * 3 * tileWidth2;
                step = total - i;
            }
            tile.draw(renderState, offsetX, step * 1.5F * tileHeight2, box);
        }
    }

    public static class Tile {
        public final float width;
        public final float height;
        public final Shape brush;

        /**
         * The model-view matrix is pushed here and popped at the end, so all translations made
         * while tiling are undone before later drawing.
         */
        public void draw(RenderState renderState, float offsetX, float offsetY, Box box) {
            renderState.modelViewStack.push();
            float areaWidth = box.right - box.left;
            float areaHeight = box.bottom - box.top;
            Sprite sprite = (Sprite) this.brush;
            // One repeat of the brush covers its sprite size times its scale. Both casts below
            // require brush to be a Sprite and an Entity.
            float stepX = sprite.width * sprite.scaleX;
            float stepY = sprite.height * sprite.scaleY;
            // move the start back so the tiles also cover the left and top edges
            float x;
            // Example: an offset of 130 with a step of 50 gives 130 % 50 = 30, then 30 - 50 = -20,
            // so the first column starts 20 units past the left edge. An exact multiple gives 0
            // and the loop does not run.
            for (x = offsetX * this.width % stepX; x > 0.0F; x -= stepX) {
            }
            float y;
            for (y = offsetY * this.height % stepY; y > 0.0F; y -= stepY) {
            }
            if (!Boolean.FALSE) {
                renderState.translate(x, y, 0.0F);
                // Each outer pass draws one column. The brush is drawn at the column top, then
                // once more after each stepY move down, until drawnY reaches the area height. The
                // last column is the one that brings x to at least the area width.
                do {
                    Entity columnEntity = (Entity) this.brush;
                    if (columnEntity.visible) {
                        columnEntity.draw(renderState, box);
                    }
                    float drawnY = y;
                    do {
                        renderState.translate(0.0F, stepY, 0.0F);
                        drawnY += stepY;
                        Entity rowEntity = (Entity) this.brush;
                        if (rowEntity.visible) {
                            rowEntity.draw(renderState, box);
                        }
                    } while (drawnY < areaHeight);
                    // Moves back up by the distance travelled, drawnY - y, so the next column
                    // starts at the same height as this one.
                    renderState.translate(0.0F, -drawnY + y, 0.0F);
                    renderState.translate(stepX, 0.0F, 0.0F);
                    x += stepX;
                } while (x < areaWidth);
            }
            renderState.popModelView();
        }

        public Tile(float width, float height, Shape brush) {
            this.width = width;
            this.height = height;
            this.brush = brush;
        }
    }
}
