// Stand-in for the app's backend server: Shop endpoints.
package hzt.server;

final class Shop {

    private Shop() {
    }

    static void register(BackendServer s) {
    }
}
