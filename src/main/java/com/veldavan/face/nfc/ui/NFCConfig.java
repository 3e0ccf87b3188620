/*
 * Stores optional look overrides as plain strings, filled in through setters and read back later
 * by code that draws screens and dialogs. Image entries come in pairs of a path string and a
 * base64 string, and their getters return the stored text unchanged. Color entries are also kept
 * as strings, but their getters take a Context and a fallback int and pass both to
 * ResourceUtils.getColor, so text becomes a color only at read time, on every call. Setters store
 * their argument without any check or conversion, and no field depends on another, so fields can
 * be set in any order.
 */
package com.veldavan.face.nfc.ui;

import android.content.Context;

import app.face.ResourceUtils;

/**
 * A mutable holder with no validation. Every field starts as null and stays null until its setter
 * is called, so any image getter can return null and any color getter can hand null to
 * ResourceUtils.getColor.
 */
public class NFCConfig {

    /**
     * The empty constructor sets nothing, so every field stays null. Reading before configuring
     * gives null from each image getter, and each color getter passes null to
     * ResourceUtils.getColor together with the caller's fallback.
     */
    public NFCConfig() {

    }

    /**
     * Each image is stored twice: one field for a path and one for base64 text. The two are
     * independent, and setting one never clears the other. This class does not decide which one to
     * use when both are set, and accepts either being null.
     */
    private String readBackIconPath;
    private String readBackIconBase64;

    /**
     * Color fields hold the raw text given to their setter. They have no getter that returns a
     * String, so their only read path is the int getter that hands the text to
     * ResourceUtils.getColor.
     */
    private String readTitleColor;
    private String readHintColor;

    /**
     * Another path and base64 pair, kept under the same rules as the back icon pair above.
     */
    private String readingAnimBgPath;
    private String readingAnimBgBase64;

    private String animIDCardPath;
    private String animIDCardBase64;

    private String animFingerPath;
    private String animFingerBase64;

    /**
     * Next button colors are four separate strings: background and text, each for enabled and
     * disabled. A caller that switches button state must read the matching pair itself, because
     * nothing here tracks whether the button is enabled.
     */
    private String nextBtnEnableBgColor;
    private String nextBtnDisableBgColor;
    private String nextBtnEnableTxtColor;
    private String nextBtnDisableTxtColor;

    /**
     * These two colors are stored as text and resolved only when their getters are called. Setting
     * one leaves the other null, and that one then falls back to whatever default the caller
     * passes.
     */
    private String animSignDarkColor;
    private String animSignLightColor;

    /**
     * Phone background and frame colors are independent entries with no shared default.
     */
    private String phoneBgColor;
    private String phoneFrameColor;

    private String readBtnBgColor;
    private String readBtnTxtColor;

    /**
     * Colors for the read dialog. Each is a separate override, so setting only the background
     * leaves title, hint, message, button and reading-message colors null until they are set too.
     */
    private String readDialogHintColor;
    private String readDialogTitleColor;
    private String readDialogMsgColor;
    private String readDialogReadingMsgColor;
    private String readDialogBgColor;
    private String readDialogBtnTxtColor;
    private String readDialogBtnBgColor;

    /**
     * Returns exactly what was last passed to setReadBackIconPath, or null if it was never set. No
     * file access or existence check happens here.
     */
    public String getReadBackIconPath() {
        return readBackIconPath;
    }

    /**
     * Accepts any string, including null or an empty string, which resets or blanks the override
     * without complaint.
     */
    public void setReadBackIconPath(String readBackIconPath) {
        this.readBackIconPath = readBackIconPath;
    }

    public String getReadBackIconBase64() {
        return readBackIconBase64;
    }

    public void setReadBackIconBase64(String readBackIconBase64) {
        this.readBackIconBase64 = readBackIconBase64;
    }

    /**
     * Each call passes the context, the caller's fallback and the stored string to
     * ResourceUtils.getColor, and returns its int unchanged. For example, if setReadTitleColor was
     * never called, getReadTitleColor(ctx, fallback) passes null with fallback, so the result
     * depends wholly on how ResourceUtils.getColor treats a null string. Nothing is cached, so a
     * later setter call shows up on the next read.
     */
    public int getReadTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readTitleColor);
    }

    /**
     * Stores the text as given. A malformed color string is not caught here; it reaches
     * ResourceUtils.getColor only on a later getter call.
     */
    public void setReadTitleColor(String readTitleColor) {
        this.readTitleColor = readTitleColor;
    }

    public int getReadHintColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readHintColor);
    }

    public void setReadHintColor(String readHintColor) {
        this.readHintColor = readHintColor;
    }

    public String getReadingAnimBgPath() {
        return readingAnimBgPath;
    }

    public void setReadingAnimBgPath(String readingAnimBgPath) {
        this.readingAnimBgPath = readingAnimBgPath;
    }

    public String getReadingAnimBgBase64() {
        return readingAnimBgBase64;
    }

    public void setReadingAnimBgBase64(String readingAnimBgBase64) {
        this.readingAnimBgBase64 = readingAnimBgBase64;
    }

    public String getAnimIDCardPath() {
        return animIDCardPath;
    }

    public void setAnimIDCardPath(String animIDCardPath) {
        this.animIDCardPath = animIDCardPath;
    }

    public String getAnimIDCardBase64() {
        return animIDCardBase64;
    }

    public void setAnimIDCardBase64(String animIDCardBase64) {
        this.animIDCardBase64 = animIDCardBase64;
    }

    public String getAnimFingerPath() {
        return animFingerPath;
    }

    public void setAnimFingerPath(String animFingerPath) {
        this.animFingerPath = animFingerPath;
    }

    public String getAnimFingerBase64() {
        return animFingerBase64;
    }

    public void setAnimFingerBase64(String animFingerBase64) {
        this.animFingerBase64 = animFingerBase64;
    }

    /**
     * The fallback is supplied on each call rather than stored, so two callers can read the same
     * field with different defaults and get different results while it is unset.
     */
    public int getNextBtnEnableBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.nextBtnEnableBgColor);
    }

    public void setNextBtnEnableBgColor(String nextBtnEnableBgColor) {
        this.nextBtnEnableBgColor = nextBtnEnableBgColor;
    }

    /**
     * Reads the disabled background independently of the enabled one. Setting only the enabled
     * color leaves this getter working on a null string.
     */
    public int getNextBtnDisableBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.nextBtnDisableBgColor);
    }

    public void setNextBtnDisableBgColor(String nextBtnDisableBgColor) {
        this.nextBtnDisableBgColor = nextBtnDisableBgColor;
    }

    public int getNextBtnEnableTxtColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.nextBtnEnableTxtColor);
    }

    public void setNextBtnEnableTxtColor(String nextBtnEnableTxtColor) {
        this.nextBtnEnableTxtColor = nextBtnEnableTxtColor;
    }

    public int getNextBtnDisableTxtColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.nextBtnDisableTxtColor);
    }

    public void setNextBtnDisableTxtColor(String nextBtnDisableTxtColor) {
        this.nextBtnDisableTxtColor = nextBtnDisableTxtColor;
    }

    /**
     * Uses the same delegation as every color getter: the context, the per-call default and the
     * stored dark sign text go to ResourceUtils.getColor.
     */
    public int getAnimSignDarkColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.animSignDarkColor);
    }

    public void setAnimSignDarkColor(String animSignDarkColor) {
        this.animSignDarkColor = animSignDarkColor;
    }

    public int getAnimSignLightColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.animSignLightColor);
    }

    public void setAnimSignLightColor(String animSignLightColor) {
        this.animSignLightColor = animSignLightColor;
    }

    public int getPhoneBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.phoneBgColor);
    }

    public void setPhoneBgColor(String phoneBgColor) {
        this.phoneBgColor = phoneBgColor;
    }

    public int getPhoneFrameColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.phoneFrameColor);
    }

    public void setPhoneFrameColor(String phoneFrameColor) {
        this.phoneFrameColor = phoneFrameColor;
    }

    public int getReadBtnBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readBtnBgColor);
    }

    public void setReadBtnBgColor(String readBtnBgColor) {
        this.readBtnBgColor = readBtnBgColor;
    }

    public int getReadBtnTxtColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readBtnTxtColor);
    }

    public void setReadBtnTxtColor(String readBtnTxtColor) {
        this.readBtnTxtColor = readBtnTxtColor;
    }

    public int getReadDialogHintColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogHintColor);
    }

    public void setReadDialogHintColor(String readDialogHintColor) {
        this.readDialogHintColor = readDialogHintColor;
    }

    public int getReadDialogTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogTitleColor);
    }

    public void setReadDialogTitleColor(String readDialogTitleColor) {
        this.readDialogTitleColor = readDialogTitleColor;
    }

    public int getReadDialogMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogMsgColor);
    }

    public void setReadDialogMsgColor(String readDialogMsgColor) {
        this.readDialogMsgColor = readDialogMsgColor;
    }

    /**
     * The reading-message color is separate from the plain message color above, so the dialog's
     * two message states can be styled apart, and each defaults on its own.
     */
    public int getReadDialogReadingMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogReadingMsgColor);
    }

    public void setReadDialogReadingMsgColor(String readDialogReadingMsgColor) {
        this.readDialogReadingMsgColor = readDialogReadingMsgColor;
    }

    public int getReadDialogBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogBgColor);
    }

    public void setReadDialogBgColor(String readDialogBgColor) {
        this.readDialogBgColor = readDialogBgColor;
    }

    public int getReadDialogBtnTxtColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogBtnTxtColor);
    }

    public void setReadDialogBtnTxtColor(String readDialogBtnTxtColor) {
        this.readDialogBtnTxtColor = readDialogBtnTxtColor;
    }

    public int getReadDialogBtnBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogBtnBgColor);
    }

    public void setReadDialogBtnBgColor(String readDialogBtnBgColor) {
        this.readDialogBtnBgColor = readDialogBtnBgColor;
    }

    /**
     * A second block of fields follows the same rules as the first. Image entries are path and
     * base64 pairs with plain getters, and color entries are text resolved through
     * ResourceUtils.getColor.
     */
    private String animPassportPath;
    private String animPassportBase64;
    /**
     * A path and base64 pair for the choose icon. As with the other pairs, both may be set, and
     * this class prefers neither.
     */
    private String chooseIconPath;
    private String chooseIconBase64;
    private String configTitleColor;
    private String loadingTxtColor;
    /**
     * Three dialogs each store their own title, message and button colors. Each value is set and
     * read on its own, and no default is shared between dialogs, so styling one dialog leaves the
     * others at null.
     */
    private String dialogConfigErrTitleColor;
    private String dialogConfigErrMsgColor;
    private String dialogConfigErrConfirmColor;
    private String dialogNFCPermissionTitleColor;
    private String dialogNFCPermissionMsgColor;
    private String dialogNFCPermissionCancelColor;
    private String dialogNFCPermissionConfirmColor;
    /**
     * The read permission dialog has a full set of four colors, independent of the similar
     * permission dialog fields just above.
     */
    private String dialogNFCReadPermissionTitleColor;
    private String dialogNFCReadPermissionMsgColor;
    private String dialogNFCReadPermissionCancelColor;
    private String dialogNFCReadPermissionConfirmColor;
    /**
     * Field, hint and value colors for the birthday, passport number and validity entries are all
     * separate strings, so giving a hint color has no effect on the matching value color.
     */
    private String birthdayColor;
    private String passportNoColor;
    private String validityColor;
    private String birthdayHintColor;
    private String birthdayValueColor;
    private String passportHintColor;
    private String passportNoValueColor;
    private String validityHintColor;
    private String validityValueColor;
    /**
     * The seven date picker colors are likewise independent overrides, resolved only at read time.
     */
    private String datePickerBgColor;
    private String datePickerLineColor;
    private String datePickerDefaultColor;
    private String datePickerSelectedColor;
    private String datePickerDividerColor;
    private String datePickerCancelColor;
    private String datePickerConfirmColor;

    /**
     * Returns the stored passport animation path unchanged, or null when unset, like every path
     * getter here.
     */
    public String getAnimPassportPath() {
        return animPassportPath;
    }

    public void setAnimPassportPath(String animPassportPath) {
        this.animPassportPath = animPassportPath;
    }

    public String getAnimPassportBase64() {
        return animPassportBase64;
    }

    public void setAnimPassportBase64(String animPassportBase64) {
        this.animPassportBase64 = animPassportBase64;
    }

    public String getChooseIconPath() {
        return chooseIconPath;
    }

    public void setChooseIconPath(String chooseIconPath) {
        this.chooseIconPath = chooseIconPath;
    }

    public String getChooseIconBase64() {
        return chooseIconBase64;
    }

    public void setChooseIconBase64(String chooseIconBase64) {
        this.chooseIconBase64 = chooseIconBase64;
    }

    /**
     * Resolves configTitleColor like every color getter: it delegates to ResourceUtils.getColor
     * with the context and the caller's fallback, and keeps no copy of the result.
     */
    public int getConfigTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.configTitleColor);
    }

    public void setConfigTitleColor(String configTitleColor) {
        this.configTitleColor = configTitleColor;
    }

    public int getLoadingTxtColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.loadingTxtColor);
    }

    public void setLoadingTxtColor(String loadingTxtColor) {
        this.loadingTxtColor = loadingTxtColor;
    }

    /**
     * The three config error dialog getters share this shape. Only the stored text differs, and
     * each call resolves afresh.
     */
    public int getDialogConfigErrTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogConfigErrTitleColor);
    }

    public void setDialogConfigErrTitleColor(String dialogConfigErrTitleColor) {
        this.dialogConfigErrTitleColor = dialogConfigErrTitleColor;
    }

    public int getDialogConfigErrMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogConfigErrMsgColor);
    }

    public void setDialogConfigErrMsgColor(String dialogConfigErrMsgColor) {
        this.dialogConfigErrMsgColor = dialogConfigErrMsgColor;
    }

    public int getDialogConfigErrConfirmColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogConfigErrConfirmColor);
    }

    public void setDialogConfigErrConfirmColor(String dialogConfigErrConfirmColor) {
        this.dialogConfigErrConfirmColor = dialogConfigErrConfirmColor;
    }

    public int getDialogNFCPermissionTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCPermissionTitleColor);
    }

    public void setDialogNFCPermissionTitleColor(String dialogNFCPermissionTitleColor) {
        this.dialogNFCPermissionTitleColor = dialogNFCPermissionTitleColor;
    }

    public int getDialogNFCPermissionMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCPermissionMsgColor);
    }

    public void setDialogNFCPermissionMsgColor(String dialogNFCPermissionMsgColor) {
        this.dialogNFCPermissionMsgColor = dialogNFCPermissionMsgColor;
    }

    public int getDialogNFCPermissionCancelColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCPermissionCancelColor);
    }

    public void setDialogNFCPermissionCancelColor(String dialogNFCPermissionCancelColor) {
        this.dialogNFCPermissionCancelColor = dialogNFCPermissionCancelColor;
    }

    public int getDialogNFCPermissionConfirmColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCPermissionConfirmColor);
    }

    public void setDialogNFCPermissionConfirmColor(String dialogNFCPermissionConfirmColor) {
        this.dialogNFCPermissionConfirmColor = dialogNFCPermissionConfirmColor;
    }

    public int getDialogNFCReadPermissionTitleColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCReadPermissionTitleColor);
    }

    public void setDialogNFCReadPermissionTitleColor(String dialogNFCReadPermissionTitleColor) {
        this.dialogNFCReadPermissionTitleColor = dialogNFCReadPermissionTitleColor;
    }

    public int getDialogNFCReadPermissionMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCReadPermissionMsgColor);
    }

    public void setDialogNFCReadPermissionMsgColor(String dialogNFCReadPermissionMsgColor) {
        this.dialogNFCReadPermissionMsgColor = dialogNFCReadPermissionMsgColor;
    }

    public int getDialogNFCReadPermissionCancelColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCReadPermissionCancelColor);
    }

    public void setDialogNFCReadPermissionCancelColor(String dialogNFCReadPermissionCancelColor) {
        this.dialogNFCReadPermissionCancelColor = dialogNFCReadPermissionCancelColor;
    }

    public int getDialogNFCReadPermissionConfirmColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.dialogNFCReadPermissionConfirmColor);
    }

    public void setDialogNFCReadPermissionConfirmColor(String dialogNFCReadPermissionConfirmColor) {
        this.dialogNFCReadPermissionConfirmColor = dialogNFCReadPermissionConfirmColor;
    }

    /**
     * The birthday color is resolved on its own. Setting birthdayHintColor or birthdayValueColor
     * does not fill it in.
     */
    public int getBirthdayColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.birthdayColor);
    }

    public void setBirthdayColor(String birthdayColor) {
        this.birthdayColor = birthdayColor;
    }

    public int getPassportNoColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.passportNoColor);
    }

    public void setPassportNoColor(String passportNoColor) {
        this.passportNoColor = passportNoColor;
    }

    public int getValidityColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.validityColor);
    }

    public void setValidityColor(String validityColor) {
        this.validityColor = validityColor;
    }

    public int getBirthdayHintColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.birthdayHintColor);
    }

    public void setBirthdayHintColor(String birthdayHintColor) {
        this.birthdayHintColor = birthdayHintColor;
    }

    public int getBirthdayValueColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.birthdayValueColor);
    }

    public void setBirthdayValueColor(String birthdayValueColor) {
        this.birthdayValueColor = birthdayValueColor;
    }

    public int getPassportHintColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.passportHintColor);
    }

    public void setPassportHintColor(String passportHintColor) {
        this.passportHintColor = passportHintColor;
    }

    public int getPassportNoValueColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.passportNoValueColor);
    }

    public void setPassportNoValueColor(String passportNoValueColor) {
        this.passportNoValueColor = passportNoValueColor;
    }

    public int getValidityHintColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.validityHintColor);
    }

    public void setValidityHintColor(String validityHintColor) {
        this.validityHintColor = validityHintColor;
    }

    public int getValidityValueColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.validityValueColor);
    }

    public void setValidityValueColor(String validityValueColor) {
        this.validityValueColor = validityValueColor;
    }

    /**
     * The date picker background color is looked up each time it is read, so a picker built before
     * a setter call keeps whatever int it was given then.
     */
    public int getDatePickerBgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerBgColor);
    }

    public void setDatePickerBgColor(String datePickerBgColor) {
        this.datePickerBgColor = datePickerBgColor;
    }

    public int getDatePickerLineColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerLineColor);
    }

    public void setDatePickerLineColor(String datePickerLineColor) {
        this.datePickerLineColor = datePickerLineColor;
    }

    public int getDatePickerDefaultColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerDefaultColor);
    }

    public void setDatePickerDefaultColor(String datePickerDefaultColor) {
        this.datePickerDefaultColor = datePickerDefaultColor;
    }

    public int getDatePickerSelectedColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerSelectedColor);
    }

    public void setDatePickerSelectedColor(String datePickerSelectedColor) {
        this.datePickerSelectedColor = datePickerSelectedColor;
    }

    public int getDatePickerDividerColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerDividerColor);
    }

    public void setDatePickerDividerColor(String datePickerDividerColor) {
        this.datePickerDividerColor = datePickerDividerColor;
    }

    public int getDatePickerCancelColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerCancelColor);
    }

    public void setDatePickerCancelColor(String datePickerCancelColor) {
        this.datePickerCancelColor = datePickerCancelColor;
    }

    /**
     * This is the last color getter in the second block and behaves like the rest: the stored
     * confirm-color text and the caller's default go to ResourceUtils.getColor, and its int is
     * returned.
     */
    public int getDatePickerConfirmColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.datePickerConfirmColor);
    }

    public void setDatePickerConfirmColor(String datePickerConfirmColor) {
        this.datePickerConfirmColor = datePickerConfirmColor;
    }

    /**
     * Exit icons for two screens are kept as separate path and base64 pairs, so setting one
     * screen's exit icon leaves the other screen's fields null.
     */
    private String configExitIconPath;
    private String configExitIconBase64;
    private String readExitIconPath;
    private String readExitIconBase64;

    /**
     * A plain accessor that does no decoding or path resolution.
     */
    public String getConfigExitIconPath() {
        return configExitIconPath;
    }

    public void setConfigExitIconPath(String configExitIconPath) {
        this.configExitIconPath = configExitIconPath;
    }

    public String getConfigExitIconBase64() {
        return configExitIconBase64;
    }

    public void setConfigExitIconBase64(String configExitIconBase64) {
        this.configExitIconBase64 = configExitIconBase64;
    }

    public String getReadExitIconPath() {
        return readExitIconPath;
    }

    public void setReadExitIconPath(String readExitIconPath) {
        this.readExitIconPath = readExitIconPath;
    }

    public String getReadExitIconBase64() {
        return readExitIconBase64;
    }

    public void setReadExitIconBase64(String readExitIconBase64) {
        this.readExitIconBase64 = readExitIconBase64;
    }

    /**
     * Another path and base64 pair, with no color field beside it. Both getters return the raw
     * stored text.
     */
    private String verifyLoadingPath;
    private String verifyLoadingBase64;

    public String getVerifyLoadingPath() {
        return verifyLoadingPath;
    }

    public void setVerifyLoadingPath(String verifyLoadingPath) {
        this.verifyLoadingPath = verifyLoadingPath;
    }

    public String getVerifyLoadingBase64() {
        return verifyLoadingBase64;
    }

    public void setVerifyLoadingBase64(String verifyLoadingBase64) {
        this.verifyLoadingBase64 = verifyLoadingBase64;
    }

    /**
     * Success icon and message color for the read dialog. The icon is a path and base64 pair,
     * while the message color is text resolved through ResourceUtils.getColor.
     */
    private String readDialogSuccessIconPath;
    private String readDialogSuccessIconBase64;
    private String readDialogSuccessMsgColor;

    public String getReadDialogSuccessIconPath() {
        return readDialogSuccessIconPath;
    }

    public void setReadDialogSuccessIconPath(String readDialogSuccessIconPath) {
        this.readDialogSuccessIconPath = readDialogSuccessIconPath;
    }

    public String getReadDialogSuccessIconBase64() {
        return readDialogSuccessIconBase64;
    }

    public void setReadDialogSuccessIconBase64(String readDialogSuccessIconBase64) {
        this.readDialogSuccessIconBase64 = readDialogSuccessIconBase64;
    }

    /**
     * Returns ResourceUtils.getColor's result for the stored success message text, with the
     * caller's fallback passed in on each call.
     */
    public int getReadDialogSuccessMsgColor(Context context, int defaultColor) {
        return ResourceUtils.getColor(context, defaultColor, this.readDialogSuccessMsgColor);
    }

    public void setReadDialogSuccessMsgColor(String readDialogSuccessMsgColor) {
        this.readDialogSuccessMsgColor = readDialogSuccessMsgColor;
    }

    /**
     * The error icon pair has no matching color field in this class; only its path and base64 text
     * are stored.
     */
    private String readDialogErrIconPath;
    private String readDialogErrIconBase64;

    public String getReadDialogErrIconPath() {
        return readDialogErrIconPath;
    }

    public void setReadDialogErrIconPath(String readDialogErrIconPath) {
        this.readDialogErrIconPath = readDialogErrIconPath;
    }

    public String getReadDialogErrIconBase64() {
        return readDialogErrIconBase64;
    }

    /**
     * Like every setter here, it stores the reference without decoding, so invalid base64 text is
     * not checked at this point.
     */
    public void setReadDialogErrIconBase64(String readDialogErrIconBase64) {
        this.readDialogErrIconBase64 = readDialogErrIconBase64;
    }
}
