/*
 * Reads and writes the app's settings as typed values in one private SharedPreferences file, which
 * the constructor opens. Each getter returns the stored value, or a fixed default if the key was
 * never written. Each setter opens a new editor, puts one value and commits it, so a later read
 * through any instance on the same file sees the change. The settings cover the login gate
 * (registration, protection, password, security question and answer), the recording options, the
 * audio source error flags, and markers for rating and for reading the policy.
 */
package com.ixtaro.callrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;

/**
 * Access to the application's SharedPreferences file.
 */
public class SharedPrefs {

    private final String PASSWORD_PROTECTED = "passwordProtected";
    private String IS_REGISTER = "isRegister";
    private SharedPreferences sharedPreferences;
    /**
     * Holds only the editor from the most recent setter call; every setter replaces it with a
     * fresh edit() before writing, so no pending change carries over between calls.
     */
    private SharedPreferences.Editor spEditor;
    private Context context;
    private final String PREFS_NAME = "callRecorder";
    private String PASSWORD = "password";
    private String SECURITY_QUESTION = "securityQuestion";
    private String SECURITY_ANSWER = "securityAnswer";
    private String IS_INPUT_TYPE_ALPHA_NUMERIC = "";
    private String IS_RATE = "isRate";

    private static final String RECORDING_ACTIVATOR = "recordingActivator";
    private static final String SPEAKER_ACTIVATOR = "speakerActivator";
    private static final String AUDIO_FORMAT = "audioFormat";
    private static final String AUDIO_CHANNEL = "audioChannel";
    private static final String AUDIO_SOURCE = "audioSource";

    // Audio source error flags
    private String VOICE_CALLS = "voiceCalls";
    private String DOWN_LINK   = "downLink";
    private String UP_LINK     = "upLink";
    private String CAM_CORDER  = "camCorder";

    private final String POLICY_READ = "policyRead";

    /**
     * The context is used once, to open the file named by PREFS_NAME in MODE_PRIVATE, so only this
     * app can read it; every instance opens that same file.
     */
    public SharedPrefs(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPasswordProtected() {
        // Defaults to true, so WelcomeActivity sends a registered user to the login screen until
        // setPasswordProtected(false) is stored.
        return sharedPreferences.getBoolean(PASSWORD_PROTECTED, true);
    }

    public void setPasswordProtected(boolean isPasswordProtected) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(PASSWORD_PROTECTED, isPasswordProtected);
        // commit writes the change to disk before it returns, so the value is persisted by the
        // time the setter returns; a call on the main thread waits for that write.
        spEditor.commit();
    }

    public int getAudioSource() {
        // With nothing stored, the microphone constant from MediaRecorder.AudioSource is returned;
        // the setter stores any int it is given without checking it against those constants.
        return sharedPreferences.getInt(AUDIO_SOURCE, MediaRecorder.AudioSource.MIC);
    }

    public void setAudioSource(int audioSource) {
        spEditor = sharedPreferences.edit();
        spEditor.putInt(AUDIO_SOURCE, audioSource);
        spEditor.commit();
    }

    /**
     * Starts false and, in this class, can only become true, because setRegister takes no argument
     * and always writes true.
     */
    public boolean isRegister(){
        return sharedPreferences.getBoolean(IS_REGISTER, false);
    }

    public void setRegister(){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(IS_REGISTER, true);
        spEditor.commit();
    }

    public boolean isRate(){
        return sharedPreferences.getBoolean(IS_RATE, false);
    }

    /**
     * Like setRegister, this is a one-way marker: nothing here writes false back.
     */
    public void setRate(){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(IS_RATE, true);
        spEditor.commit();
    }

    public boolean isInputTypeAlphaNumeric(){
        return sharedPreferences.getBoolean(IS_INPUT_TYPE_ALPHA_NUMERIC, false);
    }

    public void setInputTypeAlphaNumeric(boolean isInputTypeAlphaNumeric){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(IS_INPUT_TYPE_ALPHA_NUMERIC, isInputTypeAlphaNumeric);
        spEditor.commit();
    }

    public String getPassword(){
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String psw){
        spEditor = sharedPreferences.edit();
        spEditor.putString(PASSWORD, psw);
        spEditor.commit();
    }

    public String getQuestion(){
        return sharedPreferences.getString(SECURITY_QUESTION, "");
    }

    public void setQuestion(String strQuestion){
        spEditor = sharedPreferences.edit();
        spEditor.putString(SECURITY_QUESTION, strQuestion);
        spEditor.commit();
    }

    public String getAnswer(){
        return sharedPreferences.getString(SECURITY_ANSWER, "");
    }

    public void setAnswer(String strAnswer){
        spEditor = sharedPreferences.edit();
        spEditor.putString(SECURITY_ANSWER, strAnswer);
        spEditor.commit();
    }

    public boolean isRecordingActivator(){
        // Recording activation defaults to on when nothing is stored, while speaker activation
        // below defaults to off.
        return sharedPreferences.getBoolean(RECORDING_ACTIVATOR, true);
    }

    public void setRecordingActivator(boolean isRecordingActivator){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(RECORDING_ACTIVATOR, isRecordingActivator);
        spEditor.commit();
    }

    public boolean isSpeakerActivator(){
        return sharedPreferences.getBoolean(SPEAKER_ACTIVATOR, false);
    }

    public void setSpeakerActivator(boolean isSpeakerActivator){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SPEAKER_ACTIVATOR, isSpeakerActivator);
        spEditor.commit();
    }

    public int getAudioFormat(){
        // Format and channel each default to 1 when unset; the stored int is returned unchanged,
        // with no range check.
        return sharedPreferences.getInt(AUDIO_FORMAT, 1);
    }

    public void setAudioFormat(int audioFormat){
        spEditor = sharedPreferences.edit();
        spEditor.putInt(AUDIO_FORMAT, audioFormat);
        spEditor.commit();
    }

    public int getAudioChannel(){
        return sharedPreferences.getInt(AUDIO_CHANNEL, 1);
    }

    public void setAudioChannel(int audioChannel){
        spEditor = sharedPreferences.edit();
        spEditor.putInt(AUDIO_CHANNEL, audioChannel);
        spEditor.commit();
    }

    /**
     * Each of the four error flags defaults to false and has its own key, so any one can be set or
     * cleared without touching the others.
     */
    public boolean isVoiceCallError(){
        return sharedPreferences.getBoolean(VOICE_CALLS, false);
    }

    public void setVoiceCallError(boolean isError){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(VOICE_CALLS, isError);
        spEditor.commit();
    }

    public boolean isDownLinkError(){
        return sharedPreferences.getBoolean(DOWN_LINK, false);
    }

    public void setDownLinkError(boolean isError){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(DOWN_LINK, isError);
        spEditor.commit();
    }

    public boolean isUpLinkError(){
        return sharedPreferences.getBoolean(UP_LINK, false);
    }

    public void setUpLinkError(boolean isError){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(UP_LINK, isError);
        spEditor.commit();
    }

    public boolean isCamCorderError(){
        return sharedPreferences.getBoolean(CAM_CORDER, false);
    }

    public void setCamCorderError(boolean isError){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CAM_CORDER, isError);
        spEditor.commit();
    }

    /**
     * Defaults to false; unlike the register and rate markers, its setter takes a boolean, so it
     * can also be reset to false.
     */
    public boolean isPolicyRead(){
        return sharedPreferences.getBoolean(POLICY_READ, false);
    }

    public void setPolicyRead(boolean isRead){
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(POLICY_READ, isRead);
        spEditor.commit();
    }
}
