/*
 * Holds an item list, a 96-byte buffer and three state flags, all starting empty or false.
 */
package o

class ServiceDescriptionBuffer() {

    private val items: MutableList<Any> = ArrayList();
    private val buffer: ByteArray = ByteArray(96);
    private var initialized : Boolean = false;
    private var modified : Boolean = false;
    private var closed : Boolean = false;
}
