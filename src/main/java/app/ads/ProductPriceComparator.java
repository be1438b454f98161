package app.ads;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

import java.util.Comparator;

public class ProductPriceComparator implements Comparator<com.anjlab.android.iab.v3.a_2> {

    public ProductPriceComparator(EPurchaseCoinActivity activity) {
    }

    @Override
    public int compare(com.anjlab.android.iab.v3.a_2 o1, com.anjlab.android.iab.v3.a_2 o2) {
        // Sorts ascending by field f, using its own compareTo; a null f on o1 throws
        // NullPointerException.
        return o1.f.compareTo(o2.f);
    }
}
