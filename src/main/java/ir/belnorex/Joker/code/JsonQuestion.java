/*
 * Holds ten word-game decks as JSON array text: one Persian and one English deck for each of five
 * topics, which are food, places, things, jobs and a general mix. Each deck is a single string
 * joined from literal pieces, so nothing is computed or checked here. A caller has to pass the
 * text to a JSON parser to get the entries. The class has no methods and no other state, so its
 * whole contract with callers is the field names plus the shape of each element, an object with
 * exactly the keys "question" and "answer", both holding strings.
 */
package ir.belnorex.Joker.code;

/**
 * Every member is static, so callers read a deck straight off the class without creating an
 * instance. Each deck holds 21 entries. The Persian and English decks of one topic have the same
 * size but are not translations of each other. The English decks pair a single noun or name with
 * one associated word, while the Persian decks pair a short clue phrase with its answer. Code that
 * matches a player's guess therefore needs the exact answer string of the deck in use.
 */
public class JsonQuestion {
    /**
     * Every object piece ends with a comma except the last one, which keeps the array valid JSON.
     * Appending an entry means adding a comma to the piece that was last before. The inner quotes
     * are escaped as \" so the Java literal holds plain quote characters for the JSON parser.
     * Because the text is non-ASCII, the source must be compiled with a matching encoding such as
     * UTF-8, or the Persian letters reach the parser altered. Some answers contain an internal
     * space, for example "ب جوش".
     */
    public static final String food_array_ques=
            "[" +
                    "{\"question\": \"روی کوبیده میریزند\",\"answer\":\"سماق\"}," +
                    "{\"question\": \"اجزای قیمه\",\"answer\":\"لپه\"}," +
                    "{\"question\": \"غذای فوری\",\"answer\":\"ساندویچ\"}," +
                    "{\"question\": \"صبحانه سفید\",\"answer\":\"پنیر\"}," +
                    "{\"question\": \"سبزی آب دار\",\"answer\":\"کاهو\"}," +
                    "{\"question\": \"غذای ایتالیایی\",\"answer\":\"پاستا\"}," +
                    "{\"question\": \"درختان زیاد\",\"answer\":\"جنگل\"}," +
                    "{\"question\": \"سر خاک پخش می شود\",\"answer\":\"حلوا\"}," +
                    "{\"question\": \"همراه غذا\",\"answer\":\"سالاد\"}," +
                    "{\"question\": \"در قصابی ها\",\"answer\":\"گوشت\"}," +
                    "{\"question\": \"در میوه زیاد است\",\"answer\":\"ویتامین\"}," +
                    "{\"question\": \"یکی از سه رنگ اصلی\",\"answer\":\"قرمز\"}," +
                    "{\"question\": \"کباب مرغ\",\"answer\":\"پاچین\"}," +
                    "{\"question\": \"رنگ ماست\",\"answer\":\"سفید\"}," +
                    "{\"question\": \"تنقلاتی از ذرت\",\"answer\":\"پفک\"}," +
                    "{\"question\": \"خوشمزه کننده ساندویچ\",\"answer\":\"سس\"}," +
                    "{\"question\": \"از فرسایش سنگ\",\"answer\":\"خاک\"}," +
                    "{\"question\": \"مزه سیب\",\"answer\":\"ترش\"}," +
                    "{\"question\": \"مادر چوب\",\"answer\":\"درخت\"}," +
                    "{\"question\": \"در سماور\",\"answer\":\"ب جوش\"}," +
                    "{\"question\": \"شبیه بادام\",\"answer\":\"گردو\"}" +
                    "]";

    /**
     * Answers repeat across entries: "Spicy" for Tacos and Curry, "Decadent" for Lobster and
     * Tiramisu, "Meaty" for Lasagna and Tuna, and "Sweet" for Ice cream and Donut. So an answer
     * cannot be used to find its question. Casing also varies: "chicken" is lowercase while the
     * other questions are capitalised, which matters for any case-sensitive comparison or sort.
     */
    public static final String food_en_array_ques=
            "[" +
                    "{\"question\": \"Apple\",\"answer\":\"Crunchy\"}," +
                    "{\"question\": \"Pizza\",\"answer\":\"Cheesy\"}," +
                    "{\"question\": \"Sushi\",\"answer\":\"Raw\"}," +
                    "{\"question\": \"Steak\",\"answer\":\"Juicy\"}," +
                    "{\"question\": \"Ice cream\",\"answer\":\"Sweet\"}," +
                    "{\"question\": \"Lobster\",\"answer\":\"Decadent\"}," +
                    "{\"question\": \"Tacos\",\"answer\":\"Spicy\"}," +
                    "{\"question\": \"chicken\",\"answer\":\"Crispy\"}," +
                    "{\"question\": \"Chocolate\",\"answer\":\"Rich\"}," +
                    "{\"question\": \"Avocado\",\"answer\":\"Creamy\"}," +
                    "{\"question\": \"Bacon\",\"answer\":\"Savory\"}," +
                    "{\"question\": \"Fajitas\",\"answer\":\"Smoky\"}," +
                    "{\"question\": \"Lasagna\",\"answer\":\"Meaty\"}," +
                    "{\"question\": \"Blueberries\",\"answer\":\"Tart\"}," +
                    "{\"question\": \"Curry\",\"answer\":\"Spicy\"}," +
                    "{\"question\": \"Croissant\",\"answer\":\"Flaky\"}," +
                    "{\"question\": \"Tiramisu\",\"answer\":\"Decadent\"}," +
                    "{\"question\": \"Pancakes\",\"answer\":\"Fluffy\"}," +
                    "{\"question\": \"Tuna\",\"answer\":\"Meaty\"}," +
                    "{\"question\": \"Ramen\",\"answer\":\"Umami\"}," +
                    "{\"question\": \"Donut\",\"answer\":\"Sweet\"}" +
                    "]";

    /**
     * Unlike the two food decks, this field and every later one lack final. Any code can assign a
     * new string to it at run time, and readers then see whatever value was stored last. The last
     * two entries have different questions but the same answer, so matching by answer alone would
     * accept either question.
     */
    public static String place_array_ques=
            "[" +
                    "{\"question\": \"عملی در رستوران\",\"answer\":\"خوردن\"}," +
                    "{\"question\": \"غول دریا\",\"answer\":\"نهنگ\"}," +
                    "{\"question\": \"در کافه استفاده می شود\",\"answer\":\"قهوه\"}," +
                    "{\"question\": \"در باغ فراران است\",\"answer\":\"گل\"}," +
                    "{\"question\": \"حیوانی قد دراز\",\"answer\":\"زرافه\"}," +
                    "{\"question\": \"در صحرا\",\"answer\":\"شن\"}," +
                    "{\"question\": \"آسمان کجاست؟\",\"answer\":\"بالا\"}," +
                    "{\"question\": \"برج میلاد کجاست\",\"answer\":\"تهران\"}," +
                    "{\"question\": \"در حمام میخوانیم\",\"answer\":\"اواز\"}," +
                    "{\"question\": \"یدنه چوبی در اتاق خواب\",\"answer\":\"تخت\"}," +
                    "{\"question\": \"همراه در فرودگاه\",\"answer\":\"چمدان\"}," +
                    "{\"question\": \"نشسته نیست\",\"answer\":\"ایستاده\"}," +
                    "{\"question\": \"قطعه فلزی برای خوردن\",\"answer\":\"قاشق\"}," +
                    "{\"question\": \"بهترین نوشیدنی\",\"answer\":\"آب\"}," +
                    "{\"question\": \"انسانی کوچک\",\"answer\":\"کودک\"}," +
                    "{\"question\": \"سوغات اصفهان\",\"answer\":\"گز\"}," +
                    "{\"question\": \"جزیره ایرانی\",\"answer\":\"کیش\"}," +
                    "{\"question\": \"حیوانی لزج\",\"answer\":\"ماهی\"}," +
                    "{\"question\": \"جزیره بزرگ ایرانی\",\"answer\":\"قشم\"}," +
                    "{\"question\": \"دوست نزدیک دریا\",\"answer\":\"ساحل\"}," +
                    "{\"question\": \"بچه اقیانوس\",\"answer\":\"ساحل\"}" +
                    "]";

    /**
     * Question text is not unique here. "Niagara Falls" appears twice with the same answer, so a
     * map keyed by question would end up with 20 keys from these 21 entries. "Eiffel Tower:" keeps
     * a trailing colon inside the question string. Several answers are lowercase ("way", "circle",
     * "up", "green"), and "Tower", "Water" and "History" each answer two entries.
     */
    public static String place_en_array_ques=
            "[" +
                    "{\"question\": \"Freedom Tower\",\"answer\":\"Tower\"}," +
                    "{\"question\": \"Niagara Falls\",\"answer\":\"Waterfall\"}," +
                    "{\"question\": \"Colosseum\",\"answer\":\"Gladiator\"}," +
                    "{\"question\": \"Niagara Falls\",\"answer\":\"Waterfall\"}," +
                    "{\"question\": \"Mount Everest\",\"answer\":\"Summit\"}," +
                    "{\"question\": \"Pottery Village\",\"answer\":\"Market\"}," +
                    "{\"question\": \"Burj Khalifa\",\"answer\":\"Skyscraper\"}," +
                    "{\"question\": \"Eiffel Tower:\",\"answer\":\"Tower\"}," +
                    "{\"question\": \"Taj Mahal\",\"answer\":\"Love\"}," +
                    "{\"question\": \"Mirror Square\",\"answer\":\"Square\"}," +
                    "{\"question\": \"Tower Bridge\",\"answer\":\"Bridge\"}," +
                    "{\"question\": \"Blue Bowl\",\"answer\":\"Lake\"}," +
                    "{\"question\": \"Red Square\",\"answer\":\"History\"}," +
                    "{\"question\": \"Zoo\",\"answer\":\"Animal\"}," +
                    "{\"question\": \"Waterfall\",\"answer\":\"Water\"}," +
                    "{\"question\": \"Bridge\",\"answer\":\"way\"}," +
                    "{\"question\": \"Beach\",\"answer\":\"Water\"}," +
                    "{\"question\": \"Square\",\"answer\":\"circle\"}," +
                    "{\"question\": \"Tower\",\"answer\":\"up\"}," +
                    "{\"question\": \"Park\",\"answer\":\"green\"}," +
                    "{\"question\": \"Tower London\",\"answer\":\"History\"}" +
                    "]";

    /**
     * Several answers are two words with a space between them ("کرم دست", "قرمه سبزی", "دفتر
     * نقاشی"), so comparing them with typed input must match that space exactly. The entry with
     * the question "مخترع برق" and the answer "ادیسون" also appears word for word in the Persian
     * job deck. A game that draws from both decks can therefore show the same pair twice.
     */
    public static String thinghs_array_ques=
            "[" +
                    "{\"question\": \"نرم کننده دست\",\"answer\":\"کرم دست\"}," +
                    "{\"question\": \"رویروی صندلی\",\"answer\":\"میز\"}," +
                    "{\"question\": \"با چنگال میخوریم\",\"answer\":\"ماکارانی\"}," +
                    "{\"question\": \"بعد از سه\",\"answer\":\"چهار\"}," +
                    "{\"question\": \"عضو حساس بدن\",\"answer\":\"چشم\"}," +
                    "{\"question\": \"علاقمند به اسباب بازی\",\"answer\":\"بچه\"}," +
                    "{\"question\": \"ویران کننده کشورها\",\"answer\":\"جنگ\"}," +
                    "{\"question\": \"دوست هفت کوتوله\",\"answer\":\"سفیدبرفی\"}," +
                    "{\"question\": \"وسیله ارتباط تلفنی\",\"answer\":\"موبایل\"}," +
                    "{\"question\": \"غذای محبوب ایرانی\",\"answer\":\"قرمه سبزی\"}," +
                    "{\"question\": \"دوست فندک\",\"answer\":\"سیگار\"}," +
                    "{\"question\": \"رنگ آسمان\",\"answer\":\"آبی\"}," +
                    "{\"question\": \"مخترع برق\",\"answer\":\"ادیسون\"}," +
                    "{\"question\": \"دفتر بدون خط\",\"answer\":\"دفتر نقاشی\"}," +
                    "{\"question\": \"کمد سردکننده\",\"answer\":\"یخچال\"}," +
                    "{\"question\": \"پوست غیررسمی انسان\",\"answer\":\"لباس\"}," +
                    "{\"question\": \"پرنده خوشکلام\",\"answer\":\"طوطی\"}," +
                    "{\"question\": \"جسمی بی رنگ در آپارتمان\",\"answer\":\"شیشه\"}," +
                    "{\"question\": \"دیوار کوتاه آشپزخانه\",\"answer\":\"اوپن\"}," +
                    "{\"question\": \"ابزار کار بنا\",\"answer\":\"آجر\"}," +
                    "{\"question\": \"ماده سفید دیوار\",\"answer\":\"کچ\"}" +
                    "]";

    /**
     * Every answer is a single capitalised word with no spaces. Answers are still not unique:
     * "Portable" answers Phone, Laptop and Tablet. Any check that expects one question per answer,
     * or that uses answers as keys, would merge these three entries.
     */
    public static String thinghs_en_array_ques=
            "[" +
                    "{\"question\": \"Phone\",\"answer\":\"Portable\"}," +
                    "{\"question\": \"Television\",\"answer\":\"Entertainment\"}," +
                    "{\"question\": \"Car\",\"answer\":\"Transportation\"}," +
                    "{\"question\": \"Watch\",\"answer\":\"Timekeeping\"}," +
                    "{\"question\": \"Laptop\",\"answer\":\"Portable\"}," +
                    "{\"question\": \"Bicycle\",\"answer\":\"Exercise\"}," +
                    "{\"question\": \"Camera\",\"answer\":\"Capturing\"}," +
                    "{\"question\": \"Speaker\",\"answer\":\"Audio\"}," +
                    "{\"question\": \"Backpack\",\"answer\":\"Storage\"}," +
                    "{\"question\": \"Calculator\",\"answer\":\"Mathematical\"}," +
                    "{\"question\": \"Desk\",\"answer\":\"Workstation\"}," +
                    "{\"question\": \"Fan\",\"answer\":\"Cooling\"}," +
                    "{\"question\": \"Printer\",\"answer\":\"Printing\"}," +
                    "{\"question\": \"Microwave\",\"answer\":\"Heating\"}," +
                    "{\"question\": \"Blender\",\"answer\":\"Mixing\"}," +
                    "{\"question\": \"Oven\",\"answer\":\"Baking\"}," +
                    "{\"question\": \"Guitar\",\"answer\":\"Musical\"}," +
                    "{\"question\": \"Chair\",\"answer\":\"Seating\"}," +
                    "{\"question\": \"Keyboard\",\"answer\":\"Typing\"}," +
                    "{\"question\": \"Tablet\",\"answer\":\"Portable\"}," +
                    "{\"question\": \"Router\",\"answer\":\"Connectivity\"}" +
                    "]";

    /**
     * One question starts with a leading space (" خانه هایی بزرگ می سازد"), and that space is part
     * of the string the parser returns. Two entries mix the Latin letters "mdf" into Persian text,
     * so the strings combine right-to-left and left-to-right characters. Many answers are two
     * words with a space between them. This deck repeats the inventor entry found in the Persian
     * things deck.
     */
    public static String job_array_ques=
            "[" +
                    "{\"question\": \"تفنگدار\",\"answer\":\"پلیس\"}," +
                    "{\"question\": \"متخصص کامپیوتر\",\"answer\":\"مهندس\"}," +
                    "{\"question\": \"قهوه فروش\",\"answer\":\"کافه من\"}," +
                    "{\"question\": \"شخصی که با mdf کار میکند\",\"answer\":\"mdf کار\"}," +
                    "{\"question\": \"شغل:افزایش دید\",\"answer\":\"عینک فروش\"}," +
                    "{\"question\": \"مربی که با بچه سروکار دارد\",\"answer\":\"مربی مهد\"}," +
                    "{\"question\": \"با خون و سرنگ کار میکند\",\"answer\":\"پرستار\"}," +
                    "{\"question\": \"خالق داستان ها\",\"answer\":\"نویسنده\"}," +
                    "{\"question\": \"کشف ناشناخته در خارج زمین\",\"answer\":\"فضانورد\"}," +
                    "{\"question\": \"نیروی رستوران\",\"answer\":\"گارسون\"}," +
                    "{\"question\": \"مغازه که همه چی دارد\",\"answer\":\"سوپری\"}," +
                    "{\"question\": \" خانه هایی بزرگ می سازد\",\"answer\":\"برج ساز\"}," +
                    "{\"question\": \"مخترع برق\",\"answer\":\"ادیسون\"}," +
                    "{\"question\": \"شعر می نویسد\",\"answer\":\"شاعر\"}," +
                    "{\"question\": \"نفروشند آب می شود\",\"answer\":\"یخ فروش\"}," +
                    "{\"question\": \"جنس به مردم قالب میکند\",\"answer\":\"فروشنده\"}," +
                    "{\"question\": \"داروی گیاهی دارد\",\"answer\":\"عطاری\"}," +
                    "{\"question\": \"آجر ابزار کارش است\",\"answer\":\"بنا\"}," +
                    "{\"question\": \"با ماده سفید سخت کار میکند\",\"answer\":\"کچ کار\"}," +
                    "{\"question\": \"کار پروژه ای می گیرد\",\"answer\":\"پیمان کار\"}," +
                    "{\"question\": \"غذا درست میکند\",\"answer\":\"آشپز\"}" +
                    "]";

    /**
     * "Performing" answers both Actor and Musician. The last entry, "developer" with the answer
     * "code", is all lowercase, unlike the capitalised entries above it. Most answers end in
     * "-ing", but "Teeth" and "code" do not, so no suffix rule holds for the whole deck.
     */
    public static String job_en_array_ques=
            "[" +
                    "{\"question\": \"Teacher\",\"answer\":\"Educating\"}," +
                    "{\"question\": \"Doctor\",\"answer\":\"Healing\"}," +
                    "{\"question\": \"Chef\",\"answer\":\"Cooking\"}," +
                    "{\"question\": \"Engineer\",\"answer\":\"Building\"}," +
                    "{\"question\": \"Architect\",\"answer\":\"Designing\"}," +
                    "{\"question\": \"Writer\",\"answer\":\"Communicating\"}," +
                    "{\"question\": \"Pilot\",\"answer\":\"Flying\"}," +
                    "{\"question\": \"Actor\",\"answer\":\"Performing\"}," +
                    "{\"question\": \"Artist\",\"answer\":\"Creating\"}," +
                    "{\"question\": \"Musician\",\"answer\":\"Performing\"}," +
                    "{\"question\": \"Salesperson\",\"answer\":\"Selling\"}," +
                    "{\"question\": \"Electrician\",\"answer\":\"Wiring\"}," +
                    "{\"question\": \"Plumber\",\"answer\":\"Plumbing\"}," +
                    "{\"question\": \"Mechanic\",\"answer\":\"Repairing\"}," +
                    "{\"question\": \"Nurse\",\"answer\":\"Caring\"}," +
                    "{\"question\": \"Dentist\",\"answer\":\"Teeth\"}," +
                    "{\"question\": \"Police\",\"answer\":\"Protecting\"}," +
                    "{\"question\": \"Firefighter\",\"answer\":\"Saving\"}," +
                    "{\"question\": \"Psychologist\",\"answer\":\"Counseling\"}," +
                    "{\"question\": \"Librarian\",\"answer\":\"Organizing\"}," +
                    "{\"question\": \"developer\",\"answer\":\"code\"}" +
                    "]";

    /**
     * The answer "چوپان " has a trailing space inside its quotes. An exact equality check against
     * trimmed input fails for that entry unless the answer is trimmed as well. The answers "لباس"
     * and "چشم" also appear in the Persian things deck, with different clues.
     */
    public static String every_array_ques=
            "[" +
                    "{\"question\": \"سرخی صورت با دست\",\"answer\":\"سیلی\"}," +
                    "{\"question\": \"استراحت مغز\",\"answer\":\"خوابیدن\"}," +
                    "{\"question\": \"رابطه رسمی دونفر\",\"answer\":\"ازدواج\"}," +
                    "{\"question\": \"ساعت درونی انسان\",\"answer\":\"قلب\"}," +
                    "{\"question\": \"رد شدن یک سمت\",\"answer\":\"استیضاح\"}," +
                    "{\"question\": \"صدایی بلند\",\"answer\":\"فریاد\"}," +
                    "{\"question\": \"برعکس علاقه\",\"answer\":\"تنفر\"}," +
                    "{\"question\": \"داستانی که نباید به کسی گفت\",\"answer\":\"راز\"}," +
                    "{\"question\": \"انسان بی جان\",\"answer\":\"مرده\"}," +
                    "{\"question\": \"بدون نور\",\"answer\":\"تاریک\"}," +
                    "{\"question\": \"جایی برای خرید\",\"answer\":\"پاساژ\"}," +
                    "{\"question\": \"پوشش انسان\",\"answer\":\"لباس\"}," +
                    "{\"question\": \"بی مو\",\"answer\":\"کچل\"}," +
                    "{\"question\": \"برعکس خوب\",\"answer\":\"بد\"}," +
                    "{\"question\": \"برعکس سکوت\",\"answer\":\"صدا\"}," +
                    "{\"question\": \"کسی که اهنگ میخواند\",\"answer\":\"خواننده\"}," +
                    "{\"question\": \"تعهد در دست چپ\",\"answer\":\"حلقه\"}," +
                    "{\"question\": \"حروف نیست\",\"answer\":\"عدد\"}," +
                    "{\"question\": \"گوسفند دار\",\"answer\":\"چوپان \"}," +
                    "{\"question\": \"برای دیدن است\",\"answer\":\"چشم\"}," +
                    "{\"question\": \"قبل خواب برای کودکان\",\"answer\":\"داستان\"}" +
                    "]";

    /**
     * The first question, "Intelligence ", keeps a trailing space. "Sabotage" appears twice with
     * different answers, "Damage" and "Undermine", so a lookup that returns one answer per
     * question keeps only one of them. "Secret" answers both Covert and Undercover, and
     * "Undercover" is also the answer for Agent. This final piece closes the array with no
     * trailing comma, which keeps the text valid JSON.
     */
    public static String every_en_array_ques=
            "[" +
                    "{\"question\": \"Intelligence \",\"answer\":\"Information\"}," +
                    "{\"question\": \"Disguise\",\"answer\":\"Mask\"}," +
                    "{\"question\": \"Infiltrate\",\"answer\":\"Blend\"}," +
                    "{\"question\": \"Espionage\",\"answer\":\"Surveillance\"}," +
                    "{\"question\": \"Deception\",\"answer\":\"Trick\"}," +
                    "{\"question\": \"Sabotage\",\"answer\":\"Damage\"}," +
                    "{\"question\": \"Agent\",\"answer\":\"Undercover\"}," +
                    "{\"question\": \"Encryption\",\"answer\":\"Code\"}," +
                    "{\"question\": \"Covert\",\"answer\":\"Secret\"}," +
                    "{\"question\": \"Interrogation\",\"answer\":\"Questioning\"}," +
                    "{\"question\": \"Sleuth\",\"answer\":\"Detective\"}," +
                    "{\"question\": \"Saboteur\",\"answer\":\"Wrecker\"}," +
                    "{\"question\": \"Spying\",\"answer\":\"Sneak\"}," +
                    "{\"question\": \"Concealment\",\"answer\":\"Hide\"}," +
                    "{\"question\": \"Stealth\",\"answer\":\"Quiet\"}," +
                    "{\"question\": \"Cover\",\"answer\":\"Camouflage\"}," +
                    "{\"question\": \"Intrigue\",\"answer\":\"Plot\"}," +
                    "{\"question\": \"Mole\",\"answer\":\"Spy\"}," +
                    "{\"question\": \"Coercion\",\"answer\":\"Force\"}," +
                    "{\"question\": \"Undercover\",\"answer\":\"Secret\"}," +
                    "{\"question\": \"Sabotage\",\"answer\":\"Undermine\"}" +
                    "]";
}
