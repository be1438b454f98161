/*
 * RecyclerView adapter that shows one row per product detail in the list it is given, inflating
 * the coin item layout and filling a coins label and a price label for each position. Each bound
 * row's container gets a click listener built from this adapter and that row's position, so
 * purchase handling starts from there.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.LayoutInflaterUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so changes to the caller's list show up once the adapter is notified and
     * rows are bound again.
     */
    public List<com.anjlab.android.iab.v3.SkuDetails> products;
    public ProductAdapter(Context context, List<com.anjlab.android.iab.v3.SkuDetails> item_list) {
        this.products = item_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflaterUtils.inflate2(parent,R.layout.e_pur_coin_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ProductHolder productHolder = (ProductHolder) holder;

        // Both labels are built from the element at position: description followed by " Coins",
        // then priceValue, a space and currency.
        productHolder.coinsText.setText(products.get(position).description+" Coins");
        productHolder.priceText.setText(products.get(position).priceValue+" "+products.get(position).currency);

        // The position is captured when the row is bound, so the listener keeps that index until
        // the row is bound again.
        productHolder.container.setOnClickListener(new PurchaseCoinClickListener(this, position));

    }
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws NullPointerException here.
        return products.size();
    }

    /**
     * Looks up the three views once per inflated row; the ids must exist in e_pur_coin_item.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {

        public EAppTextViewMainTitle coinsText, priceText;
        public RelativeLayout container;

        public ProductHolder(View itemView) {
            super(itemView);
            coinsText = itemView.findViewById(R.id.txt_coins);
            priceText = itemView.findViewById(R.id.txt_price);
            container = itemView.findViewById(R.id.cl_prem);
        }

    }

}
