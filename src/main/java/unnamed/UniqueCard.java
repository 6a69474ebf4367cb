/*
 * Contract for cards that supply a unique identifying string.
 */
package unnamed;

/**
 * 提供卡片唯一标识的接口
 */
public interface UniqueCard {
    String getUniqueIdentify();
}
