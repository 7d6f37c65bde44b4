package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's launcher activity. Qt's own loader (Ministro, the library lists) is not rebuilt: it
 * only loads the app's native library and keeps the running instance for QSimpleAudioPlayer.
 */
public class QtActivity extends Activity {

    private static QtActivity m_instance;

    public static QtActivity getQtActivityInstance()
    {
        return m_instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        System.loadLibrary("undroid2");
        m_instance = this;
    }

    public void setExited()
    {
        finish();
    }
}
