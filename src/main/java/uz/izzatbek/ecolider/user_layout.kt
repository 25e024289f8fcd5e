/*
 * Lets the user pick a product count before ordering. The add button swaps itself for a minus and
 * plus counter that starts at 1. Every listener reads and writes the one quantity field. Going
 * below 1 hides the counter and brings the add button back, and the order button passes a positive
 * count to OrderActivity as the product_quantity extra.
 */
package uz.izzatbek.ecolider

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class user_layout : AppCompatActivity() {

    private lateinit var addButton: Button
    private lateinit var minusButton: ImageButton
    private lateinit var plusButton: ImageButton
    private lateinit var quantityTextView: TextView
    private lateinit var orderButton: Button

    /**
     * 0 while the counter is hidden, and at least 1 while it is shown.
     */
    private var quantity = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_layout)

        // UI komponentlarini initsializatsiya qilish
        addButton = findViewById(R.id.addButton)
        minusButton = findViewById(R.id.minusButton)
        plusButton = findViewById(R.id.plusButton)
        quantityTextView = findViewById(R.id.quantityTextView)
        orderButton = findViewById(R.id.order_button)

        // Dastlabki ko'rinishni o'zgartirish
        minusButton.visibility = View.GONE
        plusButton.visibility = View.GONE
        quantityTextView.visibility = View.GONE

        // Qo'shish tugmasi uchun listener
        addButton.setOnClickListener {
            addButton.visibility = View.GONE
            minusButton.visibility = View.VISIBLE
            plusButton.visibility = View.VISIBLE
            quantityTextView.visibility = View.VISIBLE

            quantity = 1
            updateQuantityText()
        }

        // "-" tugmasi uchun listener
        minusButton.setOnClickListener {
            // At 1 the count is not decremented; resetQuantity sets it to 0 and shows the add
            // button again.
            if (quantity > 1) {
                quantity--
                updateQuantityText()
            } else {
                resetQuantity()
            }
        }

        // "+" tugmasi uchun listener
        plusButton.setOnClickListener {
            quantity++
            updateQuantityText()
        }

        // "Order" tugmasi uchun listener
        orderButton.setOnClickListener {
            // The count is 0 only before add is pressed or after a reset, and then the toast shows
            // instead of opening OrderActivity.
            if (quantity > 0) {
                val intent = Intent(this, OrderActivity::class.java)
                // OrderActivity reads this key with a default of 0.
                intent.putExtra("product_quantity", quantity)
                startActivity(intent)
            } else {
                Toast.makeText(this, "Mahsulotni qo'shing", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateQuantityText() {
        quantityTextView.text = quantity.toString()
    }

    private fun resetQuantity() {
        quantity = 0
        // The text is not updated because the view is hidden; the add button rewrites it to 1 when
        // the counter is shown again.
        quantityTextView.visibility = View.GONE
        minusButton.visibility = View.GONE
        plusButton.visibility = View.GONE
        addButton.visibility = View.VISIBLE
    }
}
