package emoticondata;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The emoticon pages of the keyboard. Page 0 holds the user's own emoticons and page 1 the
 * recently used ones; the keyboard refills both from preferences. The other pages are built in.
 */
public class EmoticonData {

    public static final int[] tabIcons = {
            R.drawable.emoticon_tab_custom,
            R.drawable.emoticon_tab_recent,
            R.drawable.emoticon_tab_happy,
            R.drawable.emoticon_tab_love,
            R.drawable.emoticon_tab_sad,
            R.drawable.emoticon_tab_animals,
    };

    public static final ArrayList<ArrayList<String>> tabLists = new ArrayList<>(Arrays.asList(
            new ArrayList<String>(),
            new ArrayList<String>(),
            list(":)", ":D", ";)", ":P", "^_^", "^o^", "(^_^)", "(^o^)", "\\(^o^)/", "(*^_^*)", "(≧▽≦)", "(^▽^)",
                    "ヽ(´▽`)/", "(o^▽^o)", "(＾ｖ＾)", "(*´▽`*)"),
            list("<3", "(♥ω♥*)", "(｡♥‿♥｡)", "(*♡∀♡)", "(´∀｀)♡", "(≧◡≦) ♡", "♡(ᐢ ᴥ ᐢ)", "(っ˘з(˘⌣˘ )", "( ˘ ³˘)♥",
                    "(づ￣ ³￣)づ", "(*˘︶˘*).｡*♡", "♥(ˆ⌣ˆԅ)"),
            list(":(", ":'(", "(T_T)", "(;_;)", "(╥﹏╥)", "(ಥ﹏ಥ)", "(｡•́︿•̀｡)", "(っ- ‸ – ς)", "(´；ω；`)", "(ノ_<。)",
                    "(ᗒᗣᗕ)՞", "(個_個)"),
            list("(=^･ω･^=)", "ʕ•ᴥ•ʔ", "(ᵔᴥᵔ)", "U・ᴥ・U", "(=ↀωↀ=)", "(・⊝・)", "くコ:彡", "><(((('>", "(•ө•)♡",
                    "ʕ￫ᴥ￩ʔ", "(^=◕ᴥ◕=^)", "~>°)～～")
    ));

    public static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
