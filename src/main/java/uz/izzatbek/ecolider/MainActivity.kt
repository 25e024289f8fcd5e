/*
 * Shows the splash layout, then after 3000 ms on the main thread opens user_layout and calls
 * finish so Back does not return to the splash.
 */
package uz.izzatbek.ecolider

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(this, user_layout::class.java)
            startActivity(intent)
            finish()
        }, 3000)
    }
}
