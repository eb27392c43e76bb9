package com.selsatec.epc.common.util;

import java.util.LinkedHashMap;

/**
 * 按放入顺序保存键值的Map（遍历顺序即放入顺序）。
 */
public class MapNoHash<K, V> extends LinkedHashMap<K, V>
{
}
