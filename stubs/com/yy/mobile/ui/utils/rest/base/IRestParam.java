// Stand-in for the base SDK's URI-route types: what a route's run() receives.
package com.yy.mobile.ui.utils.rest.base;

public interface IRestParam {
}
