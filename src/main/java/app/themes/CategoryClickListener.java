/*
 * On tap, opens EAppCategoryThemeActivity for one category row. It passes the row's title and
 * "from" set to "Category".
 */
package app.themes;

import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppCategoryThemeActivity;

public class CategoryClickListener implements View.OnClickListener {
  public final CategoryAdapter parent;
    public final int index;

 public CategoryClickListener(CategoryAdapter parent,int index){
   this.parent=parent;
   this.index=index;
 }
  
            @Override
            public void onClick(View v) {

                // The title is looked up when clicked, using the index captured at bind time.
                Intent i = new Intent(parent.activity, EAppCategoryThemeActivity.class);
                i.putExtra("title", parent.titles.get(index));
                i.putExtra("from", "Category");
                parent.activity.startActivity(i);
            }
        }
