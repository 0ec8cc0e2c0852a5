package wtf.simpl.keys.core
