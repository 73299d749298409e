package com.valdalix.more_realistic_health;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class TagChange {
    //获取函数（如果没有就返回默认值）
    public static int getOrDefault(Entity e, String key, int defaultValue){
        // Reading never writes: a missing key or one not holding an int both return defaultValue.
        CompoundTag persistentData = e.getPersistentData();
        int data;
        //查看是否有这项tag
        if (persistentData.contains(key)) {
            //有就返回这项tag
            data = persistentData.getInt(key).orElse(defaultValue);
        }
        //无就返回默认值
        else {
            data = defaultValue;
        }

        return data;
    }
    //设置属性
    public static void save(Entity e,  String key, int data) {
        CompoundTag persistentData = e.getPersistentData();
        //向实体的持久数据写入整数
        persistentData.putInt(key, data);

    }
}
