package refreshlayout

/**
 * A layout the user can pull to refresh its content.
 */
interface RefreshableLayout
