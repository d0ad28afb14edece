// Stand-in for the channel plug-in's window position type (where a room toast or panel shows).
package com.yy.core.room.bean;

public enum WinType {
    Top, Center, Bottom
}
