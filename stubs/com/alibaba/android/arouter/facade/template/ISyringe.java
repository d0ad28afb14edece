// Stand-in for ARouter's injector contract: ARouter.inject(target) finds the generated
// <Target>$$ARouter$$Autowired class and calls its inject.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
