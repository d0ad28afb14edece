// Stand-in for the base SDK's URI-route types: a group of routes a handler registers together.
package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

public interface IRestApiList {
    List<? extends IRestApiEx> getList();
}
