package com.galnolix.plugin.core;

import com.galnolix.plugin.libs.framework.viewmodel.ViewModel;

/**
 * 基础ViewModel层
 */
public class BaseViewModel extends ViewModel {
}
