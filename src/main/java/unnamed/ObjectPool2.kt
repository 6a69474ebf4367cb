package unnamed

/**
 * 对象池
 *
 */
abstract class ObjectPool2<T> {

    private val pool = ArrayList<T>()

    /**
     * 获取可用对象
     *
     * @return 对象
     */
    @Synchronized
    fun acquire(): T {
        // Works last in, first out: the most recently released object is reused first. An empty
        // pool creates a new one.
        return if (pool.isEmpty()) {
            create()
        } else {
            pool.removeAt(pool.size - 1)
        }
    }

    /**
     * 释放对象
     *
     * @param t 释放的对象
     */
    @Synchronized
    fun release(t: T) {
        // An object already in the pool is ignored, so it is not destroyed or stored twice.
        // Released objects are reset through destroy before being reused.
        if (!pool.contains(t)) {
            destroy(t)
            pool.add(t)
        }
    }

    /**
     * 创建对象
     *
     * @return 创建的对象
     */
    protected abstract fun create(): T

    /**
     * 销毁对象
     *
     * @param t 要销毁的对象
     */
    protected abstract fun destroy(t: T)

}
