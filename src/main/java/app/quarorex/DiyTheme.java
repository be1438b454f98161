package app.quarorex;

import java.util.ArrayList;

/**
 * The settings of a DIY keyboard theme as its theme.json stores them: image file names, colours
 * as strings, and the effect, transparency and LED values.
 */
public class DiyTheme {
    public String background;
    public String fontFile;
    public String keyPressed;
    public String keyUnpressed;
    public String sideKeyPressed;
    public String sideKeyUnpressed;
    public String spaceKeyPressed;
    public String spaceKeyUnpressed;
    public String topBg;
    public String popupBg;
    public String spaceLongPressBg;
    public String topMenu;
    public String topEmoji;
    public String topVoice;
    public String topMenuRight;
    public String topMenuRightClean;
    public String topBattery;
    public String topBoost;
    public String topCool;
    public String symDelete;
    public String symDone;
    public String symEnter;
    public String symGo;
    public String symNext;
    public String symSearch;
    public String symSend;
    public String symShiftDef;
    public String symShiftLocked;
    public String symShiftPressed;
    public String symSpace;
    public String optBgImg;
    public String optRam;
    public String optCancelPress;
    public String optCancelUp;
    public String optFixPress;
    public String optFixUp;
    public String normalKeyLabelColor;
    public String topmenuColor;
    public String hintColor;
    public String popupTextColor;
    public String optBgColor;
    public String optStatusColor;
    public String optPercentColor;
    public String optFullColor;
    public String optFillColor;
    public String optUnfillColor;
    public boolean isBgColorApply;
    public boolean isMenuColorApply;
    public boolean isTextShadow;
    public boolean isEffectOn;
    public boolean prevEnable;
    public int keyboardHeight;
    public int bgColor;
    public int textsize;
    public int suggestionTextSize;
    public float textShadowValue;
    public int effectPos;
    public int keyTrans;
    public int topTrans;
    public int sparkleTrans;
    public int animationTrans;
    public int fallingTrans;
    public String effectPath;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    public String selectedSoundId;
    public String packageName;
    public boolean rgbEditable;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    public ArrayList<Integer> rgbColors;
}
