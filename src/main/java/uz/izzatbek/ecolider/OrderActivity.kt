/*
 * Collects a name, phone and address for a quantity passed in by user_layout, shows the total
 * price, and posts the order as a text message to each listed Telegram chat. onCreate reads the
 * quantity extra, and the clear and order buttons work on the shared quantity field.
 * sendOrderToTelegram starts one SendOrderToTelegramTask per chat ID. Their onPostExecute
 * callbacks run on the main thread and count down to a single result, which picks the success or
 * failure toast.
 */
package uz.izzatbek.ecolider

import android.os.AsyncTask
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class OrderActivity : AppCompatActivity() {

    private lateinit var quantityText: TextView
    private lateinit var totalPriceText: TextView
    private lateinit var nameInput: EditText
    private lateinit var phoneInput: EditText
    private lateinit var addressInput: EditText
    private lateinit var clearCartButton: Button
    private lateinit var orderButton: Button

    private var quantity = 0
    /**
     * Unit price in UZS; for example, a quantity of 3 gives 3 * 10000 = 30000.
     */
    private val productPrice = 10000 // Mahsulot narxi (UZS)

    // Telegram bot token va chat ID
    private val telegramBotToken = "YOUR_TELEGRAM_BOT_TOKEN"
    /**
     * One request is sent per entry, so the order result waits for as many replies as this list
     * holds.
     */
    private val telegramChatIds = listOf("YOUR_CHAT_ID_1", "YOUR_CHAT_ID_2", "YOUR_CHAT_ID_3") // Bir nechta chat ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)

        // UI komponentlarini initsializatsiya qilish
        quantityText = findViewById(R.id.quantity_text)
        totalPriceText = findViewById(R.id.total_price_text)
        nameInput = findViewById(R.id.name_input)
        phoneInput = findViewById(R.id.phone_input)
        addressInput = findViewById(R.id.address_input)
        clearCartButton = findViewById(R.id.clear_cart_button)
        orderButton = findViewById(R.id.order_button)

        // Dastlabki tovar sonini olish
        quantity = intent.getIntExtra("product_quantity", 0)
        quantityText.text = "Mahsulot miqdori: $quantity"
        updateTotalPrice()

        // "Tozalash" tugmasi uchun listener
        clearCartButton.setOnClickListener {
            // Only the count is reset; any name, phone and address already typed stay in their
            // fields.
            quantity = 0
            quantityText.text = "Mahsulot miqdori: $quantity"
            updateTotalPrice()
        }

        // "Zakaz berish" tugmasi uchun listener
        orderButton.setOnClickListener {
            // Quantity can be 0 here after the clear button is pressed, even though user_layout
            // only sends positive counts.
            if (quantity > 0) {
                val name = nameInput.text.toString()
                val phone = phoneInput.text.toString()
                val address = addressInput.text.toString()

                // Only emptiness is checked, so the text is sent as typed.
                if (name.isNotEmpty() && phone.isNotEmpty() && address.isNotEmpty()) {
                    // Telegramga ma'lumotlarni yuborish
                    // Runs once every chat has answered: accepted if any of them got the order.
                    sendOrderToTelegram(name, phone, address) { sent ->
                        if (sent) {
                            // The inputs are cleared only on success; on failure they stay filled
                            // so the user can press the order button again.
                            Toast.makeText(this, "Buyurtma qabul qilindi!", Toast.LENGTH_SHORT).show()
                            // Ma'lumotlarni tozalash
                            nameInput.text.clear()
                            phoneInput.text.clear()
                            addressInput.text.clear()
                        } else {
                            Toast.makeText(this, "Buyurtma yuborilmadi, qayta urinib ko'ring", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this, "Iltimos, barcha maydonlarni to'ldiring", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Mahsulotni qo'shing", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Narxni yangilash metodi
    private fun updateTotalPrice() {
        val totalPrice = quantity * productPrice
        totalPriceText.text = "Jami narx: $totalPrice UZS"
    }

    // Buyurtma ma'lumotlarini Telegramga yuborish metodi
    private fun sendOrderToTelegram(name: String, phone: String, address: String, onResult: (Boolean) -> Unit) {
        // Reads quantity when the message is built, so the message shows the same total as the
        // screen.
        val totalPrice = quantity * productPrice
        val message = """
        Yangi zakaz:💦
        Ism: $name
        Telefon raqam: $phone
        Manzil: $address
        Mahsulot miqdori: $quantity
        Jami narx: $totalPrice UZS
    """.trimIndent()

        // Har bir chat ID uchun xabarni yuborish
        var left = telegramChatIds.size
        // Each callback captures left and sent; both are changed only in onPostExecute on the main
        // thread, so the updates happen one at a time.
        var sent = false
        for (chatId in telegramChatIds) {
            val task = SendOrderToTelegramTask(telegramBotToken, chatId, message) { ok ->
                sent = sent || ok
                // Prefix decrement: with three chat IDs, left goes 3, 2, 1, 0, and onResult runs
                // only on the third reply.
                if (--left == 0) onResult(sent)
            }
            // AsyncTask.execute uses the default serial executor, so the chats are contacted one
            // after another, not in parallel.
            task.execute()
        }
    }

    // Telegramga xabar yuborish uchun AsyncTask
    class SendOrderToTelegramTask(private val botToken: String, private val chatId: String, private val message: String, private val onDone: (Boolean) -> Unit) : AsyncTask<Void, Void, Boolean>() {
        /**
         * Runs off the main thread. It builds the sendMessage URL from the telegram.api.url system
         * property, or the default Telegram API host when that property is unset, then posts
         * chat_id and text as a form body.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            var connection: HttpURLConnection? = null
            try {
                val url = URL("${System.getProperty("telegram.api.url", "https://api.telegram.org")}/bot$botToken/sendMessage")
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.doOutput = true

                // URL-encoding the text keeps its &, = and line breaks from splitting the form
                // fields.
                val postData = "chat_id=$chatId&text=${URLEncoder.encode(message, "UTF-8")}"
                connection.outputStream.use { it.write(postData.toByteArray(Charsets.UTF_8)) }

                // Reading responseCode makes the request actually go out and waits for Telegram's
                // reply; only 200 means the message was sent.
                return connection.responseCode == 200 // Yuborishni yakunlash uchun
            } catch (e: Exception) {
                // Any failure, such as a bad URL or a network or I/O error, is only printed and
                // ends in the false return below, after finally has disconnected.
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            return false
        }

        /**
         * Runs on the main thread, so onDone can show toasts, clear views and update the counters
         * in sendOrderToTelegram.
         */
        override fun onPostExecute(result: Boolean) = onDone(result)
    }
}
