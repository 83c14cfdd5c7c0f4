/*
 * Creates a fragment of the reified type through its public no-argument constructor and attaches
 * an arguments Bundle in one of three forms: empty, supplied by the caller, or built from string
 * pairs. Each bundle is given the fragment's class loader so that its contents unmarshal with
 * classes that loader can see.
 */
package com.data.lanque.ext

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * 创建 没有参数的  fragment
 */
inline fun <reified T : Fragment> Context.newInstanceFragment(): T {
    val args=Bundle()
    val f = FragmentFactory.loadFragmentClass(
        this.classLoader,
        T::class.java.name
    ).getConstructor().newInstance() as T
    args.classLoader = f.javaClass.classLoader
    f.arguments=args
    return f
}

/**
 * 创建 有参数的  fragment
 */
inline fun <reified T : Fragment> Context.newInstanceFragment(args: Bundle?): T {
    val f = FragmentFactory.loadFragmentClass(
        this.classLoader,
        T::class.java.name
    ).getConstructor().newInstance() as T
    // A null bundle leaves arguments unset, so the fragment's arguments stay null.
    if (null !=args ){
        args.classLoader = f.javaClass.classLoader
        f.arguments=args
    }

    return f
}


/**
 * 创建 任意个参数的  fragment    核心内容：Pair
 */
inline fun <reified T : Fragment> Context.newInstanceFragment(vararg pair: Pair<String, String>): T {
    //创建一个bundle 用于存储参数
    val args = Bundle()
    //循环存入参数
    for (arg in pair) {
        // A repeated key overwrites the earlier value, so the last pair wins.
        args.putString(arg.first, arg.second)//bundle 中存储的是字符串
    }
    val f = FragmentFactory.loadFragmentClass(
        this.classLoader,
        T::class.java.name
    ).getConstructor().newInstance() as T
    args.classLoader = f.javaClass.classLoader
    f.arguments = args

    return f
}
