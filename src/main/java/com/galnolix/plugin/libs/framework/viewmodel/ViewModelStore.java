/*
 * Holds ViewModels in a string-keyed map: put calls onCleared on any ViewModel it displaces, and
 * clear calls clear on every stored one before emptying the map.
 */
package com.galnolix.plugin.libs.framework.viewmodel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/// 存储ViewModel类
public class ViewModelStore {

    private final HashMap<String, ViewModel> mMap = new HashMap<>();

    /**
     * 保存数据
     */
    final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = mMap.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    /**
     * 获取ViewModel
     */
    final ViewModel get(String key) {
        return mMap.get(key);
    }

    Set<String> keys() {
        // Returns a fresh set, so changes to it leave the map untouched.
        return new HashSet<>(mMap.keySet());
    }

    public final void clear() {
        for (ViewModel vm : mMap.values()) {
            vm.clear();
        }
        mMap.clear();
    }
}
