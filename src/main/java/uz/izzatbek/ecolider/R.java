package uz.izzatbek.ecolider;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black=0x7f050021;
        public static int dark_green=0x7f050030;
        public static int gray=0x7f05005f;
        public static int green=0x7f050060;
        public static int light_green=0x7f050063;
        public static int red=0x7f0502fc;
        public static int sariq=0x7f0502ff;
        public static int teal_200=0x7f05030a;
        public static int white=0x7f05030d;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ecolider=0x7f070087;
        public static int edit_text_border=0x7f070088;
        public static int ic_launcher_background=0x7f070093;
        public static int ic_launcher_foreground=0x7f070094;
        public static int icon=0x7f07009d;
        public static int minus=0x7f0700b4;
        public static int plus=0x7f0700e8;
        public static int telegram_icon=0x7f0700e9;
    }

    public static final class id {
        private id() {
        }

        public static int addButton=0x7f080048;
        public static int address_input=0x7f080049;
        public static int clear_cart_button=0x7f080078;
        public static int footer=0x7f0800ca;
        public static int loader_image=0x7f0800f9;
        public static int loader_progress=0x7f0800fa;
        public static int minusButton=0x7f080118;
        public static int name_input=0x7f080138;
        public static int order_button=0x7f08015c;
        public static int phone_input=0x7f08016b;
        public static int plusButton=0x7f08016d;
        public static int product_image=0x7f080171;
        public static int product_price=0x7f080172;
        public static int product_title=0x7f080173;
        public static int quantityTextView=0x7f080176;
        public static int quantity_text=0x7f080177;
        public static int telegram_icon=0x7f0801ce;
        public static int textView=0x7f0801d6;
        public static int textView1=0x7f0801d7;
        public static int total_price_text=0x7f0801e8;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main=0x7f0b001c;
        public static int activity_order=0x7f0b001d;
        public static int activity_user_layout=0x7f0b001e;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_round=0x7f0d0001;
    }

    public static final class string {
        private string() {
        }

        public static int app_name=0x7f0f001c;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_ECOLider=0x7f100059;
        public static int Theme_ECOLider=0x7f100228;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules=0x7f120000;
        public static int data_extraction_rules=0x7f120001;
    }
}
