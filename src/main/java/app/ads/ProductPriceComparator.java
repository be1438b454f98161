package app.ads;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

import java.util.Comparator;

public class ProductPriceComparator implements Comparator<com.anjlab.android.iab.v3.SkuDetails> {

    public ProductPriceComparator(EPurchaseCoinActivity activity) {
    }

    @Override
    public int compare(com.anjlab.android.iab.v3.SkuDetails o1, com.anjlab.android.iab.v3.SkuDetails o2) {
        // Sorts ascending by priceValue, using its own compareTo; a null priceValue on o1 throws
        // NullPointerException.
        return o1.priceValue.compareTo(o2.priceValue);
    }
}
