// Stand-in for the app's user-info strategy key (Darts): the sources the user-info cache uses for
// detailed (biz) and basic (UDB) info. null lets the cache use its built-in source.
package usercore

interface IUserCoreStrategy {
    fun bizStrategy(): UserCore? = null

    fun udbStrategy(): UserCore?
}
