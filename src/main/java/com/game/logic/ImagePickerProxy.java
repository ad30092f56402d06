package com.game.logic;

/**
 * Lua 通过 LuaJavaBridge 调用的静态入口
 */
public class ImagePickerProxy {

    private static ImagePickerPlugin plugin;

    public static void Init(ImagePickerPlugin imagePickerPlugin) {
        plugin = imagePickerPlugin;
    }

    public static void PickImage() {
        plugin.pickImage();
    }
}
