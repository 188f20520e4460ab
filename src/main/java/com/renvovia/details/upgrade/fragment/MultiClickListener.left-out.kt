// Parts of MultiClickListener.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiClickListener.kt where it stood.

// from line 178:
            else -> {
                // Any other kind applies a track override. It expects owner to be the helper, data
                // the player, target the track item and host the group.
                val helper = owner as TrackSelectionDialogHelper
                val player = data as Player
                val trackItem = target as TrackItem
                val group = host as TrackGroup
                
                // Without this command the click does nothing and the popup stays open.
                if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val exoPlayer = player as ExoPlayer
                    val builder = TrackParamsBuilder(exoPlayer.Q())
                    // The override keeps only this item's track index within the group.
                    val override = TrackSelectionOverride(group, ImmutableList.of(trackItem.trackIndex))
                    val overrideGroup = override.mediaTrackGroup
                    // 同类型的轨道只保留这一个选择
                    builder.clearOverridesOfType(overrideGroup.type)
                    builder.overrides.put(overrideGroup, override)
                    // The type must be enabled, because overrides for a disabled track type are
                    // not applied.
                    builder.enableTrackType(trackItem.trackGroup.mediaGroup.type)
                    exoPlayer.g0(TrackParams(builder))
                    
                    // The helper and popup are updated only after the new parameters are set.
                    helper.applyTrackSelection(trackItem.trackName)
                    helper.controlView.popupWindow.dismiss()
                }
            }
