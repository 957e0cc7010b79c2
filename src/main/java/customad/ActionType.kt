package customad

/** What a custom ad's action opens (server names open_url_in_app, open_url_external, open_app_play_store). */
enum class ActionType {
    /**
     * ActionClickListener has a branch for each value; a new value needs one there too.
     */
    OPEN_URL_IN_APP,
    OPEN_URL_EXTERNAL,
    OPEN_APP_PLAY_STORE
}
