/*
 * Holds string-valued styling settings for a set of screens and dialogs. These are image sources,
 * given either as a file path or as Base64 text, plus color and alpha values. Strings go in
 * through setters or direct field writes and are kept exactly as given. Int-returning getters turn
 * a color string into a color int on every call by handing it, with a caller-supplied int, to
 * ResourceUtils.getColor. Four builder methods fill a fresh DialogConfig from fixed ints and
 * per-dialog color strings. One getter also reads the static ThemeConfig.themeColor, which is
 * shared by every instance.
 */
package com.veldavan.face.ocr.ui.custom;

import android.content.Context;
import android.text.TextUtils;

import com.veldavan.face.log.RecordService;

import theme.ThemeConfig;

import uikit.DialogConfig;
import app.face.ResourceUtils;

/**
 * A plain mutable holder. Every field is public and has no initializer, so each is null until a
 * setter or a direct assignment fills it. Nothing here is synchronized and nothing is cached, so a
 * value written later is seen by the next getter call.
 */
public class DocConfig {
    /**
     * Like each sibling int getter taking (Context, int), this passes the caller's int through
     * unchanged together with the stored string. The conversion therefore runs on every call and
     * always reflects the current field value, including null if the field was never set.
     */
    public int getInfoTipsColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoTipsColor);
    }

    /**
     * The String getters return the stored reference as is, possibly null. They do no Base64
     * decoding and no file-existence check, so callers get exactly what was set.
     */
    public String getPhotoRetakeIconBase64() {
        return photoRetakeIconBase64;
    }

    public String getPhotoRetakeIconPath() {
        return photoRetakeIconPath;
    }

    public String getPhotoConfirmIconBase64() {
        return photoConfirmIconBase64;
    }

    public String getBackDefaultImgBase64() {
        return backDefaultImgBase64;
    }

    public String getFlashOffIconBase64() {
        return flashOffIconBase64;
    }

    public String getFlashOnIconBase64() {
        return flashOnIconBase64;
    }

    public String getTakePhotoExitIconBase64() {
        return takePhotoExitIconBase64;
    }

    public String getTakePhotoIconBase64() {
        return takePhotoIconBase64;
    }

    public String getTakePhotoIconPath() {
        return takePhotoIconPath;
    }

    public String getTakePhotoRectBase64() {
        return takePhotoRectBase64;
    }

    public String getStageDoneBgBase64() {
        return stageDoneBgBase64;
    }

    public String getStageSelectedBgBase64() {
        return stageSelectedBgBase64;
    }

    public String getStageDefaultBgBase64() {
        return stageDefaultBgBase64;
    }

    public String getInfoNoticeIconBase64() {
        return infoNoticeIconBase64;
    }

    public String getInfoNoticeIconPath() {
        return infoNoticeIconPath;
    }

    public String getExitIconBase64() {
        return exitIconBase64;
    }

    public String getChooseEnterIconBase64() {
        return chooseEnterIconBase64;
    }

    public String getChooseEnterIconPath() {
        return chooseEnterIconPath;
    }

    public String getLivenessLoadingImgBase64() {
        return livenessLoadingImgBase64;
    }

    public String getCleanIconBase64() {
        return cleanIconBase64;
    }

    public String getLivenessImgBase64() {
        return livenessImgBase64;
    }

    public String getTakeRequestImgBase64() {
        return takeRequestImgBase64;
    }

    public String getTakeRequestImgPath() {
        return takeRequestImgPath;
    }

    public String getTakeRequestExitIconBase64() {
        return takeRequestExitIconBase64;
    }

    public String getTakeRequestExitIconPath() {
        return takeRequestExitIconPath;
    }

    public String getFrontDefaultImgBase64() {
        return frontDefaultImgBase64;
    }

    /**
     * Each image has a Path field and a matching Base64 field. This class stores both and never
     * chooses between them; any precedence between the two is decided by whoever reads them.
     */
    public String chooseEnterIconPath;
    public String photoRetakeIconPath;
    public String photoConfirmIconPath;
    public String backDefaultImgPath;
    public String flashOffIconPath;
    public String flashOnIconPath;
    public String takePhotoExitIconPath;
    public String takePhotoIconPath;
    public String takePhotoRectPath;
    public String stageDoneBgPath;
    public String stageSelectedBgPath;
    public String stageDefaultBgPath;
    public String infoNoticeIconPath;
    public String frontDefaultImgPath;
    public String exitIconPath;
    public String livenessLoadingImgPath;
    public String livenessImgPath;
    public String takeRequestImgPath;
    public String takeRequestExitIconPath;
    public String cleanIconPath;
    public String dialogIdentifyFailExitIconPath;
    public String dialogIdentifyFailImgPath;
    /**
     * Base64 image data is kept as undecoded text. A malformed value is stored without complaint
     * and only surfaces where it is decoded.
     */
    public String chooseEnterIconBase64;
    public String photoRetakeIconBase64;
    public String photoConfirmIconBase64;
    public String backDefaultImgBase64;
    public String flashOffIconBase64;
    public String flashOnIconBase64;
    public String takePhotoExitIconBase64;
    public String takePhotoIconBase64;
    public String takePhotoRectBase64;
    public String stageDoneBgBase64;
    public String stageSelectedBgBase64;
    public String stageDefaultBgBase64;
    public String infoNoticeIconBase64;
    public String frontDefaultImgBase64;
    public String exitIconBase64;
    public String livenessLoadingImgBase64;
    public String livenessImgBase64;
    public String takeRequestImgBase64;
    public String takeRequestExitIconBase64;
    public String cleanIconBase64;
    public String dialogIdentifyFailExitIconBase64;
    public String dialogIdentifyFailImgBase64;
    /**
     * Color values are stored as raw strings with no format check. They become ints only when
     * passed through ResourceUtils.getColor by a getter or a dialog builder.
     */
    public String bottomTipsColor;
    public String chooseCancelColor;
    public String chooseFromAlbumColor;
    public String chooseTakePhotoColor;
    public String dialogExitCancelColor;
    public String dialogExitConfirmColor;
    public String dialogExitMsgColor;
    public String dialogExitTitleColor;
    public String dialogFailTooManyConfirmColor;
    public String dialogFailTooManyMsgColor;
    public String dialogFailTooManyTitleColor;
    public String dialogIdentifyFailConfirmColor;
    public String dialogIdentifyFailHintColor;
    public String dialogIdentifyFailTitleColor;
    public String dialogIdentifyFailTxtColor;
    public String dialogNetworkErrCancelColor;
    public String dialogNetworkErrConfirmColor;
    public String dialogNetworkErrMsgColor;
    public String dialogNetworkErrTitleColor;
    public String dialogNoPermissionCancelColor;
    public String dialogNoPermissionMsgColor;
    public String dialogNoPermissionTitleColor;
    public String dialogNoPermissionToSetColor;
    public String infoCertNameColor;
    public String infoCertNoColor;
    public String infoDividerColor;
    public String infoHintColor;
    public String infoNoticeBgColor;
    public String infoNoticeTxtColor;
    public String infoPageBgColor;
    public String infoTipsColor;
    public String livenessLoadingBgColor;
    public String livenessLoadingMsgColor;
    public String livenessMsgColor;
    public String livenessTipsColor;
    public String nextBgColor;
    public String nextDisableBgColor;
    public String nextDisableTxtColor;
    public String nextTxtColor;
    public String ocrActionSheetMaskColor;
    public String resultCertNameColor;
    public String resultCertNoColor;
    public String stageDefaultTxtColor;
    public String stageLineDefaultColor;
    public String stageLineSelectedColor;
    public String stageSelectedTxtColor;
    /**
     * Held as text rather than a double so an unset or malformed value can be detected.
     * getTakePhotoCoverAlpha parses it and falls back to 0.8.
     */
    public String takePhotoCoverAlpha;
    public String takePhotoTipColor;
    public String takeRequestColor;
    public String takeRequestTitleColor;

    /**
     * Returns a new DialogConfig on every call, so a caller may change the result without
     * affecting later calls. Each of the four builders uses the same fixed int per slot:
     * 2131100128 for title, 2131100127 for message, 2131100126 for right and 2131100125 for left.
     * Here the exit cancel color goes to the left slot and the confirm color to the right.
     */
    public DialogConfig getDialogExitConfig(Context context) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.titleColor = ResourceUtils.getColor(context, 2131100128, dialogExitTitleColor);
        dialogConfig.msgColor = ResourceUtils.getColor(context, 2131100127, dialogExitMsgColor);
        dialogConfig.rightColor = ResourceUtils.getColor(context, 2131100126, dialogExitConfirmColor);
        dialogConfig.leftColor = ResourceUtils.getColor(context, 2131100125, dialogExitCancelColor);
        return dialogConfig;
    }

    /**
     * Same pattern as getInfoTipsColor: the caller's int plus this field's string, converted on
     * each call.
     */
    public int getInfoCertNameColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoCertNameColor);
    }

    public int getInfoCertNoColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoCertNoColor);
    }

    public int getNextDisableTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, nextDisableTxtColor);
    }

    public int getDialogFailTooManyTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogFailTooManyTitleColor);
    }

    public int getInfoDividerColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoDividerColor);
    }

    /**
     * Only title, message and right slots are filled; leftColor keeps whatever a new DialogConfig
     * holds. The dialogNetworkErrCancelColor field is not read here and is reachable only through
     * getDialogNetworkErrCancelColor.
     */
    public DialogConfig getDialogNetworkErrConfig(Context context) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.titleColor = ResourceUtils.getColor(context, 2131100128, dialogNetworkErrTitleColor);
        dialogConfig.msgColor = ResourceUtils.getColor(context, 2131100127, dialogNetworkErrMsgColor);
        dialogConfig.rightColor = ResourceUtils.getColor(context, 2131100126, dialogNetworkErrConfirmColor);
        return dialogConfig;
    }

    public int getDialogIdentifyFailHintColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogIdentifyFailHintColor);
    }

    public int getOcrActionSheetMaskColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, ocrActionSheetMaskColor);
    }

    public int getLivenessLoadingBgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, livenessLoadingBgColor);
    }

    public int getDialogIdentifyFailTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogIdentifyFailTxtColor);
    }

    public int getLivenessLoadingMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, livenessLoadingMsgColor);
    }

    public int getDialogExitCancelColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogExitCancelColor);
    }

    /**
     * Unlike its siblings, this takes a String rather than an int. It turns the string into an int
     * with ResourceUtils.getResourceId before the usual getColor call, so callers pass a name
     * rather than an id.
     */
    public int getInfoNoticeBgColor(Context context, String str) {
        return ResourceUtils.getColor(context, ResourceUtils.getResourceId(str), infoNoticeBgColor);
    }

    public int getInfoNoticeTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoNoticeTxtColor);
    }

    public int getInfoPageBgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoPageBgColor);
    }

    public int getChooseTakePhotoColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, chooseTakePhotoColor);
    }

    public int getTakeRequestTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, takeRequestTitleColor);
    }

    public int getDialogNoPermissionTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNoPermissionTitleColor);
    }

    public int getDialogFailTooManyMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogFailTooManyMsgColor);
    }

    public int getStageSelectedTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, stageSelectedTxtColor);
    }

    public int getDialogIdentifyFailTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogIdentifyFailTitleColor);
    }

    public int getTakePhotoTipColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, takePhotoTipColor);
    }

    public int getDialogNoPermissionCancelColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNoPermissionCancelColor);
    }

    public int getTakeRequestColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, takeRequestColor);
    }

    public int getInfoHintColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, infoHintColor);
    }

    public int getDialogExitTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogExitTitleColor);
    }

    public int getChooseCancelColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, chooseCancelColor);
    }

    public int getDialogFailTooManyConfirmColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogFailTooManyConfirmColor);
    }

    public int getDialogNetworkErrTitleColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNetworkErrTitleColor);
    }

    public int getResultCertNameColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, resultCertNameColor);
    }

    public int getStageLineDefaultColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, stageLineDefaultColor);
    }

    public int getResultCertNoColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, resultCertNoColor);
    }

    public int getStageLineSelectedColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, stageLineSelectedColor);
    }

    public int getStageDefaultTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, stageDefaultTxtColor);
    }

    public int getLivenessTipsColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, livenessTipsColor);
    }

    /**
     * A String getter placed among the color getters. It returns the stored path with no
     * conversion and needs no Context.
     */
    public String getLivenessLoadingImgPath() {
        return livenessLoadingImgPath;
    }

    public int getLivenessMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, livenessMsgColor);
    }

    public int getDialogExitMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogExitMsgColor);
    }

    public int getChooseFromAlbumColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, chooseFromAlbumColor);
    }

    public int getDialogNoPermissionToSetColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNoPermissionToSetColor);
    }

    /**
     * Returns the raw path. The Base64 counterpart is read separately through getExitIconBase64.
     */
    public String getExitIconPath() {
        return exitIconPath;
    }

    public int getBottomTipsColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, bottomTipsColor);
    }

    public String getTakePhotoExitIconPath() {
        return takePhotoExitIconPath;
    }

    /**
     * Fills three slots, as the network-error builder does. There is no cancel-color field for
     * this dialog, so leftColor stays at the new DialogConfig's value.
     */
    public DialogConfig getDialogFailTooManyConfig(Context context) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.titleColor = ResourceUtils.getColor(context, 2131100128, dialogFailTooManyTitleColor);
        dialogConfig.msgColor = ResourceUtils.getColor(context, 2131100127, dialogFailTooManyMsgColor);
        dialogConfig.rightColor = ResourceUtils.getColor(context, 2131100126, dialogFailTooManyConfirmColor);
        return dialogConfig;
    }

    public int getDialogNetworkErrMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNetworkErrMsgColor);
    }

    public String getTakePhotoRectPath() {
        return takePhotoRectPath;
    }

    /**
     * Turns the stored alpha text into a double strictly between 0 and 1. For example, "0.5"
     * returns 0.5, while "1", "0", "1.5", null and "" all return 0.8. Only a string that fails to
     * parse also records an event.
     */
    public double getTakePhotoCoverAlpha() {
        // A null or empty string skips parsing entirely, so nothing is recorded and the default is
        // returned.
        if (!TextUtils.isEmpty(this.takePhotoCoverAlpha)) {
            try {
                double d = Double.parseDouble(this.takePhotoCoverAlpha);
                // Both bounds are exclusive. "NaN" parses but fails both comparisons and
                // "Infinity" fails the upper bound, so both fall through to 0.8 without recording
                // anything.
                if (d > 0.0d && d < 1.0d) {
                    return d;
                }
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(3, "docConfigEx", "takePhotoCoverAlpha", this.takePhotoCoverAlpha);
            }
        }
        // One default is shared by the empty, out-of-range and unparsable cases, so callers cannot
        // tell them apart from the return value.
        return 0.8d;
    }

    public String getStageDoneBgPath() {
        return stageDoneBgPath;
    }

    public String getStageSelectedBgPath() {
        return stageSelectedBgPath;
    }

    public int getDialogNetworkErrCancelColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNetworkErrCancelColor);
    }

    /**
     * All four slots are filled. The "to set" color takes the right slot and the cancel color the
     * left, in the same slot order the exit dialog uses.
     */
    public DialogConfig getDialogNoPermissionConfig(Context context) {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.titleColor = ResourceUtils.getColor(context, 2131100128, dialogNoPermissionTitleColor);
        dialogConfig.msgColor = ResourceUtils.getColor(context, 2131100127, dialogNoPermissionMsgColor);
        dialogConfig.rightColor = ResourceUtils.getColor(context, 2131100126, dialogNoPermissionToSetColor);
        dialogConfig.leftColor = ResourceUtils.getColor(context, 2131100125, dialogNoPermissionCancelColor);
        return dialogConfig;
    }

    public String getStageDefaultBgPath() {
        return stageDefaultBgPath;
    }

    public int getDialogExitConfirmColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogExitConfirmColor);
    }

    public String getPhotoConfirmIconPath() {
        return photoConfirmIconPath;
    }

    /**
     * Reads ThemeConfig.themeColor on every call. Because that field is static, changing it alters
     * the result for every DocConfig instance at their next call, with no setter on this class
     * involved.
     */
    public int getNextBgColor(Context context, int i) {
        // a globally configured theme color takes precedence over the configured background
        if (!TextUtils.isEmpty(ThemeConfig.themeColor)) {
            // The theme color is used for this read only; the configured value is kept.
            return ResourceUtils.getColor(context, i, ThemeConfig.themeColor);
        }
        // Reached only when the theme color is null or empty, so the stored nextBgColor matters
        // only in that case.
        return ResourceUtils.getColor(context, i, nextBgColor);
    }

    /**
     * Has no theme override, unlike getNextBgColor. With a theme color set, the enabled background
     * follows the theme while the disabled background still uses nextDisableBgColor.
     */
    public int getNextDisableBgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, nextDisableBgColor);
    }

    public String getFlashOnIconPath() {
        return flashOnIconPath;
    }

    /**
     * No theme check here either; the text color always comes from nextTxtColor.
     */
    public int getNextTxtColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, nextTxtColor);
    }

    public String getCleanIconPath() {
        return cleanIconPath;
    }

    public String getFlashOffIconPath() {
        return flashOffIconPath;
    }

    public String getDialogIdentifyFailImgPath() {
        return dialogIdentifyFailImgPath;
    }

    public String getDialogIdentifyFailExitIconPath() {
        return dialogIdentifyFailExitIconPath;
    }

    public String getDialogIdentifyFailExitIconBase64() {
        return dialogIdentifyFailExitIconBase64;
    }

    public String getBackDefaultImgPath() {
        return backDefaultImgPath;
    }

    public String getFrontDefaultImgPath() {
        return frontDefaultImgPath;
    }

    public String getDialogIdentifyFailImgBase64() {
        return dialogIdentifyFailImgBase64;
    }

    public String getLivenessImgPath() {
        return livenessImgPath;
    }

    public int getDialogNetworkErrConfirmColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNetworkErrConfirmColor);
    }

    public int getDialogIdentifyFailConfirmColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogIdentifyFailConfirmColor);
    }

    public int getDialogNoPermissionMsgColor(Context context, int i) {
        return ResourceUtils.getColor(context, i, dialogNoPermissionMsgColor);
    }

    /**
     * Setters from here on store the given string as is, with no validation, trimming or
     * conversion. They appear in alphabetical order by field name. Since every field is also
     * public, assigning the field directly has the same effect.
     */
    public void setBackDefaultImgBase64(String str) {
       this.backDefaultImgBase64 = str;
    }

    public void setBackDefaultImgPath(String str) {
        this.backDefaultImgPath = str;
    }

    public void setBottomTipsColor(String str) {
       this.bottomTipsColor = str;
    }

    public void setChooseCancelColor(String str) {
       this.chooseCancelColor = str;
    }

    public void setChooseEnterIconBase64(String str) {
         this.chooseEnterIconBase64 = str;
    }

    public void setChooseEnterIconPath(String str) {
       this.chooseEnterIconPath = str;
    }

    public void setChooseFromAlbumColor(String str) {
        this.chooseFromAlbumColor = str;
    }

    public void setChooseTakePhotoColor(String str) {
       this.chooseTakePhotoColor = str;
    }

    public void setCleanIconBase64(String str) {
       this.cleanIconBase64 = str;
    }

    public void setCleanIconPath(String str) {
        this.cleanIconPath = str;
    }

    public void setDialogExitCancelColor(String str) {
        this.dialogExitCancelColor = str;
    }

    public void setDialogExitConfirmColor(String str) {
        this.dialogExitConfirmColor = str;
    }

    public void setDialogExitMsgColor(String str) {
       this.dialogExitMsgColor = str;
    }

    public void setDialogExitTitleColor(String str) {
       this.dialogExitTitleColor = str;
    }

    public void setDialogFailTooManyConfirmColor(String str) {
       this.dialogFailTooManyConfirmColor = str;
    }

    public void setDialogFailTooManyMsgColor(String str) {
        this.dialogFailTooManyMsgColor = str;
    }

    public void setDialogFailTooManyTitleColor(String str) {
        this.dialogFailTooManyTitleColor = str;
    }

    public void setDialogIdentifyFailConfirmColor(String str) {
       this.dialogIdentifyFailConfirmColor = str;
    }

    public void setDialogIdentifyFailExitIconBase64(String str) {
       this.dialogIdentifyFailExitIconBase64 = str;
    }

    public void setDialogIdentifyFailExitIconPath(String str) {
        this.dialogIdentifyFailExitIconPath = str;
    }

    /**
     * The paired getter converts this string with the caller's int on each call, so a change here
     * shows up the next time the hint color is read.
     */
    public void setDialogIdentifyFailHintColor(String str) {
       this.dialogIdentifyFailHintColor = str;
    }

    public void setDialogIdentifyFailImgBase64(String str) {
       this.dialogIdentifyFailImgBase64 = str;
    }

    public void setDialogIdentifyFailImgPath(String str) {
        this.dialogIdentifyFailImgPath = str;
    }

    public void setDialogIdentifyFailTitleColor(String str) {
       this.dialogIdentifyFailTitleColor = str;
    }

    public void setDialogIdentifyFailTxtColor(String str) {
        this.dialogIdentifyFailTxtColor = str;
    }

    public void setDialogNetworkErrCancelColor(String str) {
        this.dialogNetworkErrCancelColor = str;
    }

    public void setDialogNetworkErrConfirmColor(String str) {
       this.dialogNetworkErrConfirmColor = str;
    }

    public void setDialogNetworkErrMsgColor(String str) {
        this.dialogNetworkErrMsgColor = str;
    }

    public void setDialogNetworkErrTitleColor(String str) {
       this.dialogNetworkErrTitleColor = str;
    }

    public void setDialogNoPermissionCancelColor(String str) {
        this.dialogNoPermissionCancelColor = str;
    }

    public void setDialogNoPermissionMsgColor(String str) {
       this.dialogNoPermissionMsgColor = str;
    }

    public void setDialogNoPermissionTitleColor(String str) {
      this.dialogNoPermissionTitleColor = str;
    }

    public void setDialogNoPermissionToSetColor(String str) {
        this.dialogNoPermissionToSetColor = str;
    }

    public void setExitIconBase64(String str) {
      this.exitIconBase64 = str;
    }

    public void setExitIconPath(String str) {
       this.exitIconPath = str;
    }

    public void setFlashOffIconBase64(String str) {
        this.flashOffIconBase64 = str;
    }

    public void setFlashOffIconPath(String str) {
       this.flashOffIconPath = str;
    }

    public void setFlashOnIconBase64(String str) {
      this.flashOnIconBase64 = str;
    }

    public void setFlashOnIconPath(String str) {
        this.flashOnIconPath = str;
    }

    public void setFrontDefaultImgBase64(String str) {
      this.frontDefaultImgBase64 = str;
    }

    public void setFrontDefaultImgPath(String str) {
        this.frontDefaultImgPath = str;
    }

    public void setInfoCertNameColor(String str) {
       this.infoCertNameColor = str;
    }

    public void setInfoCertNoColor(String str) {
       this.infoCertNoColor = str;
    }

    public void setInfoDividerColor(String str) {
       this.infoDividerColor = str;
    }

    public void setInfoHintColor(String str) {
       this.infoHintColor = str;
    }

    /**
     * The matching getter takes a resource name string, not an int id. That is the only color
     * getter here with that shape.
     */
    public void setInfoNoticeBgColor(String str) {
      this.infoNoticeBgColor = str;
    }

    public void setInfoNoticeIconBase64(String str) {
       this.infoNoticeIconBase64 = str;
    }

    public void setInfoNoticeIconPath(String str) {
       this.infoNoticeIconPath = str;
    }

    public void setInfoNoticeTxtColor(String str) {
       this.infoNoticeTxtColor = str;
    }

    public void setInfoPageBgColor(String str) {
       this.infoPageBgColor = str;
    }

    public void setInfoTipsColor(String str) {
       this.infoTipsColor = str;
    }

    public void setLivenessImgBase64(String str) {
        this.livenessImgBase64 = str;
    }

    public void setLivenessImgPath(String str) {
        this.livenessImgPath = str;
    }

    public void setLivenessLoadingBgColor(String str) {
        this.livenessLoadingBgColor = str;
    }

    public void setLivenessLoadingImgBase64(String str) {
       this.livenessLoadingImgBase64 = str;
    }

    public void setLivenessLoadingImgPath(String str) {
      this.livenessLoadingImgPath = str;
    }

    public void setLivenessLoadingMsgColor(String str) {
      this.livenessLoadingMsgColor = str;
    }

    public void setLivenessMsgColor(String str) {
        this.livenessMsgColor = str;
    }

    public void setLivenessTipsColor(String str) {
        this.livenessTipsColor = str;
    }

    /**
     * The value stored here is ignored by getNextBgColor whenever ThemeConfig.themeColor is
     * non-empty, and is used again once that static field is cleared.
     */
    public void setNextBgColor(String str) {
        this.nextBgColor = str;
    }

    public void setNextDisableBgColor(String str) {
        this.nextDisableBgColor = str;
    }

    public void setNextDisableTxtColor(String str) {
        this.nextDisableTxtColor = str;
    }

    public void setNextTxtColor(String str) {
       this.nextTxtColor = str;
    }

    public void setOcrActionSheetMaskColor(String str) {
        this.ocrActionSheetMaskColor = str;
    }

    public void setPhotoConfirmIconBase64(String str) {
        this.photoConfirmIconBase64 = str;
    }

    public void setPhotoConfirmIconPath(String str) {
       this.photoConfirmIconPath = str;
    }

    public void setPhotoRetakeIconBase64(String str) {
        this.photoRetakeIconBase64 = str;
    }

    public void setPhotoRetakeIconPath(String str) {
       this.photoRetakeIconPath = str;
    }

    public void setResultCertNameColor(String str) {
       this.resultCertNameColor = str;
    }

    public void setResultCertNoColor(String str) {
       this.resultCertNoColor = str;
    }

    public void setStageDefaultBgBase64(String str) {
       this.stageDefaultBgBase64 = str;
    }

    public void setStageDefaultBgPath(String str) {
        this.stageDefaultBgPath = str;
    }

    public void setStageDefaultTxtColor(String str) {
       this.stageDefaultTxtColor = str;
    }

    public void setStageDoneBgBase64(String str) {
       this.stageDoneBgBase64 = str;
    }

    public void setStageDoneBgPath(String str) {
       this.stageDoneBgPath = str;
    }

    public void setStageLineDefaultColor(String str) {
       this.stageLineDefaultColor = str;
    }

    public void setStageLineSelectedColor(String str) {
       this.stageLineSelectedColor = str;
    }

    public void setStageSelectedBgBase64(String str) {
       this.stageSelectedBgBase64 = str;
    }

    public void setStageSelectedBgPath(String str) {
       this.stageSelectedBgPath = str;
    }

    public void setStageSelectedTxtColor(String str) {
        this.stageSelectedTxtColor = str;
    }

    /**
     * Accepts any text, including values outside 0 to 1. Range and format are checked only when
     * getTakePhotoCoverAlpha reads the value, which then returns 0.8 for bad input.
     */
    public void setTakePhotoCoverAlpha(String str) {
       this.takePhotoCoverAlpha = str;
    }

    public void setTakePhotoExitIconBase64(String str) {
        this.takePhotoExitIconBase64 = str;
    }

    public void setTakePhotoExitIconPath(String str) {
       this.takePhotoExitIconPath = str;
    }

    public void setTakePhotoIconBase64(String str) {
        this.takePhotoIconBase64 = str;
    }

    public void setTakePhotoIconPath(String str) {
        this.takePhotoIconPath = str;
    }

    public void setTakePhotoRectBase64(String str) {
       this.takePhotoRectBase64 = str;
    }

    public void setTakePhotoRectPath(String str) {
      this.takePhotoRectPath = str;
    }

    public void setTakePhotoTipColor(String str) {
      this.takePhotoTipColor = str;
    }

    /**
     * Stored raw and read by getTakeRequestColor with the caller's int.
     */
    public void setTakeRequestColor(String str) {
        this.takeRequestColor = str;
    }

    public void setTakeRequestExitIconBase64(String str) {
        this.takeRequestExitIconBase64 = str;
    }

    public void setTakeRequestExitIconPath(String str) {
        this.takeRequestExitIconPath = str;
    }

    public void setTakeRequestImgBase64(String str) {
        this.takeRequestImgBase64 = str;
    }

    public void setTakeRequestImgPath(String str) {
       this.takeRequestImgPath = str;
    }

    /**
     * Stored raw and read back only through getTakeRequestTitleColor. No dialog builder uses this
     * field.
     */
    public void setTakeRequestTitleColor(String str) {
       this.takeRequestTitleColor = str;
    }
}
