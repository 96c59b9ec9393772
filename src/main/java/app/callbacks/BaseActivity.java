/*
 * Common parent activity that lets Constant.setupActivity configure each subclass once the
 * framework has finished its own creation step.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.languages.translatorfree.Constant;

public class BaseActivity extends AppCompatActivity
{
    public static int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base AppCompat setup has happened before shared
        // configuration is applied.
        Constant.setupActivity(this);
    }
}
