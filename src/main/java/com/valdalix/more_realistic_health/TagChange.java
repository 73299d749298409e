package com.valdalix.more_realistic_health;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class TagChange {
    //获取函数（如果没有就返回默认值）
    public static int getOrCreate(Entity e, String key, int nd){
        // Reading never writes: a missing key or one not holding an int both return nd, so
        // getOrCreate creates nothing.
        CompoundTag sd = e.getPersistentData();
        int data;
        //查看是否有这项tag
        if (sd.contains(key)) {
            //有就返回这项tag
            data = sd.getInt(key).isPresent()?sd.getInt(key).get():nd;
        }
        //无就返回默认值
        else {
            data = nd;
        }

        return data;
    };
    //设置属性
    public static void save(Entity e,  String key, int data) {
        CompoundTag sd = e.getPersistentData();
        //向实体的持久数据写入整数
        sd.putInt(key, data);

    }
}
