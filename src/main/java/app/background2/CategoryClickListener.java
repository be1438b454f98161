/*
 * Opens EAppAllBgActivity for the tapped category. It passes the category name as "cat" and the
 * theme list in a Bundle under "cat_list", stored there as "myArrayList".
 */
package app.background2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppAllBgActivity;

import java.io.Serializable;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter owner;
    public final int position;

    public CategoryClickListener(CategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Bundle data = new Bundle();
        // The cast needs the list to be Serializable at runtime, as ArrayList is; any other List
        // type throws ClassCastException here.
        data.putSerializable("myArrayList", (Serializable) owner.categories.get(position).themes);
        owner.activity.startActivity(new Intent(owner.activity, EAppAllBgActivity.class)
                .putExtra("cat", owner.categories.get(position).name)
                .putExtra("cat_list", data)
        );
    }
}
