// Stand-in for the app's backend server: Health endpoints.
package hzt.server;

final class Health {

    private Health() {
    }

    static void register(BackendServer s) {
    }
}
