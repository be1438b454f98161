/*
 * Opens EAppCategoryThemeActivity from the adapter's activity for the tapped category. It passes
 * the category title under "title" and the fixed value "Color" under "from".
 */
package app.themes;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppCategoryThemeActivity;

public class ColorCategoryClickListener implements View.OnClickListener {
    public final ColorCategoryAdapter adapter;
    public final CategoryItem item;

    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, EAppCategoryThemeActivity.class);
        intent.putExtra("title", this.item.title);
        intent.putExtra("from", "Color");
        this.adapter.activity.startActivity(intent);
    }

    public ColorCategoryClickListener(ColorCategoryAdapter categoryAdapter, CategoryItem item) {
        this.adapter = categoryAdapter;
        this.item = item;
    }
}
